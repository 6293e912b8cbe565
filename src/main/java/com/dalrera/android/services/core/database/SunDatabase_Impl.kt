/*
 * Implements SunDatabase with DAOs created on first use, the table list shared by clearing and
 * change tracking, the ordered auto-migration list and the schema open delegate. clearAllTables
 * and the invalidation tracker name the same eleven tables in the same order, so a new table has
 * to be added to both. createAutoMigrations mirrors the annotation: its ten entries follow the
 * same step order. The three SunAutoMigration entries sit where the annotation lists the steps
 * that have a migration spec.
 */
package com.dalrera.android.services.core.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.sqlite.SQLiteConnection
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import app.database2.SchemaOpenDelegate
import app.database2.SunAutoMigration
import app.database2.VersionedMigration
import app.storage.dao.AppDataDao
import app.storage.dao.ConfigurationDao
import app.storage.dao.CustomDataDao
import app.storage.dao.DatabaseDao
import app.storage.dao.TransactionDao
import kotlin.reflect.KClass

internal class SunDatabase_Impl : SunDatabase() {

    /**
     * SYNCHRONIZED makes concurrent first calls agree on a single DAO built with this database.
     */
    private val configurationDao: Lazy<ConfigurationDao> = lazy(LazyThreadSafetyMode.SYNCHRONIZED){
        ConfigurationDao(this)
    }
    private val identityDao: Lazy<DatabaseDao> = lazy(LazyThreadSafetyMode.SYNCHRONIZED){
        DatabaseDao(this)
    }
    private val sessionDao: Lazy<TransactionDao> = lazy(LazyThreadSafetyMode.SYNCHRONIZED){
        TransactionDao(this)
    }
    private val realtimeTagDao: Lazy<AppDataDao> = lazy(LazyThreadSafetyMode.SYNCHRONIZED){
        AppDataDao(this)
    }
    private val initAppDao: Lazy<CustomDataDao> = lazy(LazyThreadSafetyMode.SYNCHRONIZED){
        CustomDataDao(this)
    }

    override fun clearAllTables() {
        performClear(false, "init_app_response", "init_app_status", "ConfigurationEntry", "identity", "GAdId", "Session", "RealtimeTag", "RequestConfiguration", "WsResult", "DbPushConfiguration", "CustomData")
    }

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val autoMigrations = mutableListOf<Migration>()
        // The order matches the autoMigrations annotation; a step added there needs a matching
        // entry here.
        autoMigrations.add(VersionedMigration(7, 8, 8))
        autoMigrations.add(VersionedMigration(8, 9, 9))
        autoMigrations.add(SunAutoMigration(0))
        autoMigrations.add(VersionedMigration(11, 12, 3))
        autoMigrations.add(SunAutoMigration(1))
        autoMigrations.add(SunAutoMigration(2))
        autoMigrations.add(VersionedMigration(14, 15, 4))
        autoMigrations.add(VersionedMigration(15, 16, 5))
        autoMigrations.add(VersionedMigration(16, 17, 6))
        autoMigrations.add(VersionedMigration(17, 18, 7))
        return autoMigrations
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps stay empty, so each listed table is tracked directly with no view or
        // shadow-table mapping.
        val shadowTablesMap = mutableMapOf<String, String>()
        val viewTables = mutableMapOf<String, Set<String>>()
        return InvalidationTracker(this, shadowTablesMap, viewTables, "init_app_response", "init_app_status", "ConfigurationEntry", "identity", "GAdId", "Session", "RealtimeTag", "RequestConfiguration", "WsResult", "DbPushConfiguration", "CustomData")
    }

    /**
     * Lets the open delegate, a class of its own, set up the invalidation tracker on open.
     */
    internal fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

    /**
     * Room calls this to get the delegate that creates, checks and opens the schema for this
     * database.
     */
    override fun createOpenDelegate(): RoomOpenDelegateMarker {
        val _openDelegate: SchemaOpenDelegate = SchemaOpenDelegate(this)
        return _openDelegate
    }

    /**
     * Returns an empty set, so Room asks the builder for no auto-migration spec instances.
     */
    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    /**
     * Each DAO maps to an empty list, meaning it declares no type converters for Room to supply.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        _typeConvertersMap.put(ConfigurationDao::class, emptyList())
        _typeConvertersMap.put(DatabaseDao::class, emptyList())
        _typeConvertersMap.put(TransactionDao::class, emptyList())
        _typeConvertersMap.put(AppDataDao::class, emptyList())
        _typeConvertersMap.put(CustomDataDao::class, emptyList())
        return _typeConvertersMap
    }

    override fun initAppDao(): CustomDataDao = initAppDao.value

    override fun configurationDao(): ConfigurationDao = configurationDao.value

    override fun identityDao(): DatabaseDao = identityDao.value

    override fun realtimeTagDao(): AppDataDao = realtimeTagDao.value

    override fun sessionDao(): TransactionDao = sessionDao.value

    internal companion object {
        const val OPEN_DELEGATE_VERSION: Int = 0
    }
}
