/*
 * Supplies the concrete Room hooks for FirmwareUpdateDataBase: the open delegate, an invalidation
 * tracker watching firmware_update_table, table clearing, and one cached DAO. It declares no auto
 * migrations and no provided type converters, so the builder needs neither.
 */
package com.dalrera.androidtv.appsUpdateManager.repository.firmware.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.sqlite.SQLiteConnection
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration

import app.firmware.db.FirmwareDatabaseDelegate
import app.firmware.db.FirmwareUpdateDao

import java.util.LinkedHashMap

import kotlin.reflect.KClass

class FirmwareUpdateDataBase_Impl : FirmwareUpdateDataBase() {
    /**
     * Created on the first getFirmwareUpdateDao call and reused afterwards, so every caller of one
     * database instance shares one DAO.
     */
    private val daoHolder by lazy { FirmwareUpdateDao(this) }

    /**
     * Lets the open delegate, a class of its own, set up the invalidation tracker on open.
     */
    internal fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

    override fun createOpenDelegate(): RoomOpenDelegateMarker {
        val openDelegate = FirmwareDatabaseDelegate(database = this)
        return openDelegate
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = LinkedHashMap<String, String>()
        val viewTables = LinkedHashMap<String, Set<String>>()
        // No shadow tables or views are mapped, so only writes to firmware_update_table itself
        // notify observers.
        return InvalidationTracker(this, shadowTablesMap, viewTables, "firmware_update_table")
    }

    override fun clearAllTables() {
        // Removes the rows of the single entity table; a new table has to be listed here as well.
        super.performClear(false, "firmware_update_table")
    }

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = ArrayList()

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val __typeConvertersMap = mutableMapOf<KClass<*>, List<KClass<*>>>()
        __typeConvertersMap[FirmwareUpdateDao::class] = emptyList()
        return __typeConvertersMap
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    override fun getFirmwareUpdateDao(): FirmwareUpdateDao = daoHolder

    companion object {
        const val counter = 0
    }
}
