/*
 * Declares the Room database over AppUpdateEntity and KeyValueEntity at schema version 6, with the
 * listed type converters turning the entities' complex fields into storable column values. Callers
 * reach the data through the two DAO getters. The companion is itself a DatabaseFactory, and it
 * hands over a lambda that builds the database file on a given Context.
 */
package com.dalrera.androidtv.appsUpdateManager.repository.update.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.update.json.ActionConverter
import app.update.json.DeviceModelFilterParser
import app.update.json.DownloadInfoJson
import app.update.json.RegexFilterJson
import app.update.json.RequiredAppsFilterParser
import app.update.json.ValueParser
import app.database.SuspendingDatabaseAccess
import keyvalue.database.entity.KeyValueEntity
import org.slf4j.LoggerFactory
import android.content.Context
import androidx.room.Room
import configuration.database.DatabaseFactory
import app.database.dao.DaoContainer
import app.update.entity.AppUpdateEntity

/**
 * Any change to the entity columns needs this version raised, and exportSchema records the schema
 * of each version.
 */
@Database(
    entities = [
        AppUpdateEntity::class,
        KeyValueEntity::class
                   ],
    version = 6,
    exportSchema = true
)
/**
 * Each converter here must stay listed while an entity field uses its type, or Room cannot map
 * that field to a column.
 */
@TypeConverters(
    DownloadInfoJson::class,
    ValueParser::class,
    ActionConverter::class,
    DeviceModelFilterParser::class,
    RequiredAppsFilterParser::class,
    RegexFilterJson::class,
)
abstract class AppUpdateDataBase : RoomDatabase() {
    abstract fun getAppUpdateDao(): DaoContainer
    abstract fun getKeyValueDao(): SuspendingDatabaseAccess

    /**
     * The file name "app_updates_database" locates the stored data.
     */
    companion object : DatabaseFactory<AppUpdateDataBase, Context>({ context: Context ->
        Room.databaseBuilder(context, AppUpdateDataBase::class.java, "app_updates_database").build()
    }) {
        init {
            LoggerFactory.getLogger(AppUpdateDataBase::class.java)
        }
    }
}
