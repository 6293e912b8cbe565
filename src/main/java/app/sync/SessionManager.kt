/*
 * Opens the services-core database lazily under the instance lock and caches it, so later calls
 * return the same object.
 */
package app.sync

import app.database2.SunDatabaseFactory
import app.database3.DatabaseFactory
import app.env.AppEnvironment
import com.dalrera.android.services.core.database.SunDatabase
import org.slf4j.LoggerFactory

/**
 * Holds the services-core database ("sun-sr.db"), opened on first use. The password is the
 * setting `services.db.password` (empty by default).
 */
internal class SessionManager(private val dalreraApplicationSettings: AppEnvironment) {

    private var database: SunDatabase? = null

    /**
     * Synchronized so concurrent first calls cannot open the database twice.
     */
    @Synchronized
    fun getDatabase(): SunDatabase? {
        if (database == null) {
            // Any failure, including a library that won't load, is logged and leaves database
            // null, so the next call tries again and callers must handle null.
            try {
                System.loadLibrary("sqlcipher")
                val password = System.getProperty("services.db.password", "").toCharArray()
                val factory = DatabaseFactory(dalreraApplicationSettings).createOpenHelperFactory(password)
                database = SunDatabaseFactory.createDatabase(dalreraApplicationSettings.context, factory)
            } catch (t: Throwable) {
                LOGGER.error("services-core database can't be opened", t)
            }
        }
        return database
    }

    companion object {
        private val LOGGER = LoggerFactory.getLogger(SessionManager::class.java)
    }
}
