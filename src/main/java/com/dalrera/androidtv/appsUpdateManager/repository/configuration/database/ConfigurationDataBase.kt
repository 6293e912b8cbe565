/*
 * Declares a Room database over the configuration and key-value tables at schema version 2, with
 * its schema exported and DownloadInfoJson as type converter. The companion passes DatabaseFactory
 * a lambda that, given a Context, builds the database in a file named configuration_database. The
 * two abstract getters hand out the DAOs and are filled in by the generated subclass.
 */
package com.dalrera.androidtv.appsUpdateManager.repository.configuration.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import update.room.UpdateDaoImpl
import configuration.database.DatabaseFactory
import app.configuration.ConfigurationEntity
import app.update.json.DownloadInfoJson
import app.database.SuspendingDatabaseAccess
import keyvalue.database.entity.KeyValueEntity
import org.slf4j.LoggerFactory

import com.dalrera.androidtv.appsUpdateManager.repository.update.database.AppUpdateDataBase

@Database(
    entities = [
        ConfigurationEntity::class,
        KeyValueEntity::class
    ], version = 2, exportSchema = true
)
@TypeConverters(DownloadInfoJson::class)
abstract class ConfigurationDataBase : RoomDatabase() {
    companion object : DatabaseFactory<ConfigurationDataBase, Context>({ context: Context ->
        Room.databaseBuilder(context, ConfigurationDataBase::class.java, "configuration_database").build()
    }) {
        init {
            LoggerFactory.getLogger(AppUpdateDataBase::class.java)
        }
    }

    abstract fun getConfigurationDao(): UpdateDaoImpl
    abstract fun getKeyValueDao(): SuspendingDatabaseAccess
}
