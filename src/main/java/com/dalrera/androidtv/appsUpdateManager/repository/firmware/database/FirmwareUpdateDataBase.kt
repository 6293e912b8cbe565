/*
 * Defines the Room database that stores firmware update rows as FirmwareUpdateEntity and hands out
 * their DAO. The companion plugs a builder into FirmwareDatabaseProvider.Definition, which
 * supplies the context and a query executor. The listed type converters are available to the
 * entity and DAO for columns Room cannot store directly.
 */
package com.dalrera.androidtv.appsUpdateManager.repository.firmware.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import app.update.json.ActionConverter
import app.update.json.DeviceModelFilterParser
import app.update.json.DownloadInfoJson
import app.update.json.ValueParser
import app.update.json.RegexFilterJson
import app.update.json.RequiredAppsFilterParser

import db.FirmwareDatabaseProvider
import app.firmware.db.FirmwareUpdateDao
import app.firmware.db.FirmwareUpdateEntity

import app.firmware2.StatusJson

import org.slf4j.LoggerFactory

@Database(
    entities = [FirmwareUpdateEntity::class],
    version = 3,
    exportSchema = true,
)
@TypeConverters(
    value = [
        DownloadInfoJson::class,
        ValueParser::class,
        ActionConverter::class,
        DeviceModelFilterParser::class,
        RequiredAppsFilterParser::class,
        RegexFilterJson::class,
        StatusJson::class
    ]
)
abstract class FirmwareUpdateDataBase : RoomDatabase() {

    abstract fun getFirmwareUpdateDao(): FirmwareUpdateDao

    /**
     * With no migrations registered, a version change drops and recreates the tables, so stored
     * rows are lost. Multi-instance invalidation lets other instances of the same file see
     * changes, and queries run on the supplied executor.
     */
    companion object : FirmwareDatabaseProvider.Definition<FirmwareUpdateDataBase>(
        builder = { rootDirectory, providedQueryExecutor ->
            val db = androidx.room.Room.databaseBuilder(
                context = rootDirectory,
                klass = FirmwareUpdateDataBase::class.java,
                name = FirmwareUpdateDataBase.NAME
            )
                .addMigrations()
                .fallbackToDestructiveMigration()
                .enableMultiInstanceInvalidation()
                .setQueryExecutor(providedQueryExecutor)
                .build()
            db
        }

    ) {
        private val log = LoggerFactory.getLogger(FirmwareUpdateDataBase::class.java)
        private const val NAME: String = "firmware-database.db"
    }
}
