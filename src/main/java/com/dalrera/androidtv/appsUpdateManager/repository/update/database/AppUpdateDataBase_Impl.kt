/*
 * Backs AppUpdateDataBase with Room: it wires the open delegate, names the tables the invalidation
 * tracker watches, declares no auto-migrations and builds each DAO once, on first request. Room
 * calls the create and getRequired hooks while setting the database up, and the DAO getters and
 * clearAllTables serve callers afterwards. The table names app_updates and key_value appear in
 * both the tracker and the clear call, so the two must stay in step.
 */
package com.dalrera.androidtv.appsUpdateManager.repository.update.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.sqlite.SQLiteConnection
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import app.database.SuspendingDatabaseAccess
import kotlin.reflect.KClass
import app.persistence.AppUpdateOpenDelegate
import app.database.dao.DaoContainer

class AppUpdateDataBase_Impl() : AppUpdateDataBase() {

    /**
     * Lets the open delegate, a class of its own, set up the invalidation tracker on open.
     */
    internal fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

    protected override fun createOpenDelegate(): RoomOpenDelegateMarker = AppUpdateOpenDelegate(this)

    /**
     * The empty maps mean there are no FTS shadow tables and no views, so change notices cover
     * only the two named tables.
     */
    protected override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = LinkedHashMap<String, String>()
        val viewTables = LinkedHashMap<String, Set<String>>()
        return InvalidationTracker(this, shadowTablesMap, viewTables, "app_updates", "key_value")
    }

    /**
     * Each DAO class maps to the converter classes it needs supplied from outside; the empty lists
     * mean neither DAO needs any.
     */
    protected override fun getRequiredTypeConverterClasses(): MutableMap<KClass<*>, List<KClass<*>>> {
        val __typeConvertersMap = LinkedHashMap<KClass<*>, List<KClass<*>>>()
        __typeConvertersMap.put(DaoContainer::class, emptyList())
        __typeConvertersMap.put(SuspendingDatabaseAccess::class, emptyList())
        return __typeConvertersMap
    }

    public override fun getRequiredAutoMigrationSpecClasses(): MutableSet<KClass<out AutoMigrationSpec>> {
        val __autoMigrationSpecsSet = LinkedHashSet<KClass<out AutoMigrationSpec>>()
        return __autoMigrationSpecsSet
    }

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): MutableList<Migration> {
        val __migrations = ArrayList<Migration>()
        return __migrations
    }

    public override fun getAppUpdateDao(): DaoContainer = appUpdateDaoLazy.value

    public override fun getKeyValueDao(): SuspendingDatabaseAccess = keyValueDaoLazy.value

    /**
     * false tells Room the tables have no foreign keys to honour while it clears them.
     */
    public override fun clearAllTables() {
        this.performClear(false, "app_updates", "key_value")
    }

    /**
     * The default lazy locks, so concurrent first calls still share one DAO instance per database
     * object.
     */
    private val appUpdateDaoLazy: Lazy<DaoContainer> = lazy { DaoContainer(this) }

    private val keyValueDaoLazy: Lazy<SuspendingDatabaseAccess> =
        lazy { SuspendingDatabaseAccess(this, 1) }

    companion object {
        @JvmField
        val DEFAULT_FLAG: Int = 0
    }
}
