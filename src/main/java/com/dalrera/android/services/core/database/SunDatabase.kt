/*
 * Declares the Room database over eleven entity tables at schema version 18, with exported
 * schemas. The annotation supplies auto migrations for each step from 7 to 18 except 9 to 10. The
 * companion holds manual migrations for 5 to 6, 6 to 7 and 9 to 10, which complete a chain from
 * version 5. Room applies manual migrations only when they are added to the database builder.
 * SunDatabase_Impl implements the abstract DAO accessors.
 */
package com.dalrera.android.services.core.database

import androidx.annotation.RestrictTo
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import app.database2.PushConfigMigrationSpec
import app.database2.RequestConfigMigrationSpec
import app.database2.SessionMigrationSpec
import app.database2.VersionedMigration
import app.entity.ConfigurationEntryModel
import app.entity.ConnectorStatus
import app.entity.CustomDataEntity
import app.entity.DeviceSnapshot
import app.entity.IdentityEntity
import app.entity.RealtimeTagEntity
import app.entity.RequestConfigurationEntity
import app.entity.ServiceRecord
import app.entity.StatusEntity
import app.entity.WsResultEntity
import app.storage.dao.AppDataDao
import app.storage.dao.ConfigurationDao
import app.storage.dao.CustomDataDao
import app.storage.dao.DatabaseDao
import app.storage.dao.TransactionDao
import com.dalrera.android.services.common.api.data.GAdId
import org.slf4j.LoggerFactory

/**
 * Raising version needs a migration path from every older installed version, or Room fails when
 * the database is opened.
 */
@Database(
    entities = [
        ServiceRecord::class,
        StatusEntity::class,
        ConfigurationEntryModel::class,
        IdentityEntity::class,
        GAdId::class,
        DeviceSnapshot::class,
        RealtimeTagEntity::class,
        RequestConfigurationEntity::class,
        WsResultEntity::class,
        ConnectorStatus::class,
        CustomDataEntity::class
    ],
    version = 18,
    exportSchema = true,
    autoMigrations = [
        AutoMigration(from = 7, to = 8),
        AutoMigration(from = 8, to = 9),
        AutoMigration(from = 10, to = 11, spec = PushConfigMigrationSpec::class),
        AutoMigration(from = 11, to = 12),
        AutoMigration(from = 12, to = 13, spec = SessionMigrationSpec::class),
        AutoMigration(from = 13, to = 14, spec = RequestConfigMigrationSpec::class),
        AutoMigration(from = 14, to = 15),
        AutoMigration(from = 15, to = 16),
        AutoMigration(from = 16, to = 17),
        AutoMigration(from = 17, to = 18)
    ]
)
/**
 * Together with internal, this limits use to the same module and library group.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal abstract class SunDatabase : RoomDatabase() {

    companion object {

        private val LOGGER = LoggerFactory.getLogger(SunDatabase::class.java)

        // Manual migrations for the version steps not covered by the auto migrations
        val MIGRATION_5_6 = VersionedMigration(5, 6, 0)

        val MIGRATION_6_7 = VersionedMigration(6, 7, 1)

        val MIGRATION_9_10 = VersionedMigration(9, 10, 2)
    }

    /**
     * In SunDatabase_Impl each accessor returns one lazily created instance, so repeated calls
     * give the same DAO.
     */
    abstract fun configurationDao():  ConfigurationDao

    abstract fun identityDao():  DatabaseDao

    abstract fun realtimeTagDao(): AppDataDao

    abstract fun initAppDao(): CustomDataDao

    abstract fun sessionDao():  TransactionDao
}
