/*
 * Declares the Room database that holds the application, splash, more-info and CDN result entities
 * at schema version 7, along with its DAO accessors and hand-written migrations. Room generates
 * the 6-to-7 step from the auto-migration entry. The 4-to-5 and 5-to-6 migrations in the companion
 * must be registered on the builder by whoever opens the database. Entity fields that need
 * conversion go through Converter.
 */
package com.dalrera.android.services.core.sfr.database

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dalrera.android.services.core.sfr.ws.model.ApplicationWsModel
import com.dalrera.android.services.core.sfr.ws.model.CdnWsResult
import com.dalrera.android.services.core.sfr.ws.model.SplashPictureWsModel
import com.dalrera.android.services.core.sfr.ws.model.SplashSettingsWsModel
import dao.ApplicationDao
import dao.CdnWsResultDao
import dao.MoreInfoDao
import dao.SplashDao
import dao.TutorialDao
import org.slf4j.LoggerFactory

@Database(
    entities = [
        ApplicationWsModel::class,
        SplashSettingsWsModel::class,
        SplashPictureWsModel::class,
        MoreInfoDataEntity::class,
        CdnWsResult::class],
    version = 7,
    autoMigrations = [
        AutoMigration(from = 6, to = 7)
    ],
    exportSchema = true
)
@TypeConverters(Converter::class)
abstract class CdnDatabase : RoomDatabase() {
    companion object {

        private val LOGGER = LoggerFactory.getLogger(CdnDatabase::class.java)
        @JvmField
        val MIGRATION_4_TO_5 = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Creates the CDN result table keyed by service name; IF NOT EXISTS keeps the step
                // harmless when the table already exists.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `dalrera_core_sfr_cdn_ws_result` " +
                            "(`service` TEXT NOT NULL, `success` INTEGER NOT NULL, `local_ts` INTEGER NOT NULL, PRIMARY KEY(`service`))"
                )
            }
        }

        @JvmField
        val MIGRATION_5_TO_6 = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Adds version and error_type as NOT NULL columns; SQLite requires a default for a
                // NOT NULL column added by ALTER TABLE, so existing rows take that default.
                db.execSQL(
                    "ALTER TABLE `dalrera_core_sfr_cdn_ws_result` ADD COLUMN version INTEGER NOT NULL DEFAULT \"\""
                )
                db.execSQL(
                    "ALTER TABLE `dalrera_core_sfr_cdn_ws_result` ADD COLUMN error_type TEXT NOT NULL DEFAULT \"\""
                )
            }
        }
    }

    abstract fun applicationDao(): ApplicationDao
    abstract fun splashDao(): SplashDao
    abstract fun tutorialDao(): TutorialDao
    abstract fun cdnWsResultDao(): CdnWsResultDao

    abstract fun moreInfoDao(): MoreInfoDao
}
