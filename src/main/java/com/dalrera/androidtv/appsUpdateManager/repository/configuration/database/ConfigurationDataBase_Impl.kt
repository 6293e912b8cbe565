/*
 * Room's generated implementation of ConfigurationDataBase: it supplies the open delegate, an
 * invalidation tracker and table clearing for the configuration and key_value tables, and holds
 * each DAO in a lazy holder that is built on first use.
 */
package com.dalrera.androidtv.appsUpdateManager.repository.configuration.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.sqlite.SQLiteConnection
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration

import update.room.UpdateDaoImpl
import configuration.database.ConfigurationOpenDelegate
import configuration.database.DaoProvider
import app.database.SuspendingDatabaseAccess

import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ConfigurationDataBase_Impl : ConfigurationDataBase() {
    /**
     * Built once, on the first getConfigurationDao call, and reused after that; DaoProvider(this,
     * 0) supplies the instance.
     */
    private val configurationDao: Lazy<UpdateDaoImpl> = lazy(DaoProvider(this, 0))

    private val keyValueDao: Lazy<SuspendingDatabaseAccess> = lazy(DaoProvider(this, 1))

    /**
     * Lets the open delegate, a class of its own, set up the invalidation tracker on open.
     */
    internal fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

    protected override fun createOpenDelegate(): RoomOpenDelegateMarker = ConfigurationOpenDelegate(this)

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
			List<Migration> = ArrayList()

    /**
     * Tracks changes to both tables by name; the two empty maps mean there are no shadow tables
     * and no views.
     */
    protected override fun createInvalidationTracker():
			InvalidationTracker = InvalidationTracker(this,LinkedHashMap(),LinkedHashMap(),"configuration",
        "key_value")

    /**
     * Deletes all rows of both tables; the false argument tells Room there are no foreign keys to
     * handle.
     */
    public override fun clearAllTables(): Unit = performClear(false, "configuration",
        "key_value")

    /**
     * Both DAO classes map to an empty list, so no type converter instance has to be supplied when
     * the database is built.
     */
    public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
      val spec: List<KClass<*>> = emptyList()
      val map: MutableMap<KClass<*>, List<KClass<*>>> = LinkedHashMap()
      map.put(UpdateDaoImpl::class, spec)
      map.put(SuspendingDatabaseAccess::class, spec)
      return map
    }

    public override fun getRequiredAutoMigrationSpecClasses():
			Set<KClass<out AutoMigrationSpec>> = LinkedHashSet()

    public override fun getConfigurationDao(): UpdateDaoImpl = configurationDao.value

    public override fun getKeyValueDao(): SuspendingDatabaseAccess = keyValueDao.value

    public companion object {
        public const val DEFAULT_FLAG: Int = 0
    }
}
