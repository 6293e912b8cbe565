/*
 * Lazily opens the encrypted CDN database once and hands the shared instance out through a flow, a
 * suspend getter or a fire-and-forget launch, each running on the IO dispatcher. Each path goes
 * through one synchronized initializer. It loads the SQLCipher library, builds the Room database
 * with a password read from a system property, and then probes the database by opening it for
 * writing. A failed probe deletes the file and retries once, so callers can receive null.
 */
package com.dalrera.android.services.core.sfr.database

import androidx.annotation.AnyThread
import androidx.annotation.RestrictTo
import androidx.annotation.UiThread
import androidx.room.Room
import app.database3.DatabaseFactory
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.Logger as Logger2
import org.slf4j.LoggerFactory
import secrets.SecretKey
import app.env.AppEnvironment

internal class CdnDatabaseDataServiceImpl(
    private val dalreraApplicationSettings: AppEnvironment,
    private val dispatcherIO: CoroutineContext = Dispatchers.IO
) {
    private var cdnDatabase: CdnDatabase? = null


    /**
     * Synchronized so that concurrent first callers build only one instance, and a non-null field
     * returns at once. A call with retry true can make one more attempt with retry false, so there
     * are at most two tries.
     */
    @AnyThread @Synchronized private fun initDatabaseSync(retry:Boolean) {
        if (cdnDatabase == null) {
            // Load SQLCipher native library
            System.loadLibrary("sqlcipher")
            val databaseFactory = DatabaseFactory(dalreraApplicationSettings)
            val supportOpenHelperFactory =
                databaseFactory.createOpenHelperFactory(resolvePassword())
            cdnDatabase = Room
                .databaseBuilder(
                    context = dalreraApplicationSettings.context,
                    klass = CdnDatabase::class.java,
                    name = DATABASE_NAME
                )
                .addMigrations(CdnDatabase.MIGRATION_4_TO_5)
                .addMigrations(CdnDatabase.MIGRATION_5_TO_6)
                .fallbackToDestructiveMigration()
                .openHelperFactory(supportOpenHelperFactory)
                .build()
            // Room opens the database lazily, so asking for the writable database here makes any
            // open failure show up now. On failure the file is deleted and the field is reset to
            // null.
            try {
                // Check database opening
                cdnDatabase!!.openHelper.writableDatabase
            } catch (t: Throwable) {
                dalreraApplicationSettings.context.deleteDatabase(DATABASE_NAME)
                cdnDatabase = null
                // Try only one time
                if(retry) {
                    initDatabaseSync(false)
                }
            }
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY) @UiThread @Synchronized internal fun getCdnDatabaseFlow(): Flow<CdnDatabase?> = flow {
        initDatabaseSync(true)
        emit(cdnDatabase)
    }.flowOn(dispatcherIO)

    internal suspend fun getCdnDatabase(): CdnDatabase? = withContext(dispatcherIO) {
        // Load SQLCipher
        initDatabaseSync(true)
        return@withContext cdnDatabase
    }

    /**
     * Starts opening early without waiting; a getter called meanwhile waits on the same lock until
     * the open finishes.
     */
    fun initDatabase() {
        CoroutineScope(dispatcherIO).launch {
            initDatabaseSync(true)
        }
    }

    fun getDatabasePassword(): CharArray {
        return charArrayOf()
    }

    /**
     * Reads cdn.db.password from the system properties and falls back to an empty array when the
     * property is unset.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY) fun resolvePassword(): CharArray {
        // Any exception while reading it returns an empty array instead of propagating.
        return try {
            when (SecretKey.CDN_DATABASE_CLIENT_PASSWORD) {
                SecretKey.CDN_DATABASE_CLIENT_PASSWORD -> {
                    // The password that the build keeps hidden is a setting here.
                    System.getProperty("cdn.db.password", "").toCharArray()
                }
            }
        } catch (t: Exception) {
            charArrayOf()
        }
    }

    companion object {
        private val LOGGER: Logger2 =
            LoggerFactory.getLogger(CdnDatabaseDataServiceImpl::class.java)
        private const val DATABASE_NAME = "cdn-sr.db"

        private const val DATABASE_PASSWORD = "db_pw"
    }
}
