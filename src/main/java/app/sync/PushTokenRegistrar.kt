/*
 * Keeps the app's push-token profile in the session database and reports token changes as
 * statistic events. Profiles are looked up by provider type through findOrCreateAppPushProfileDb,
 * which builds an unsaved profile when none exists. The other methods change the profile's label,
 * extra and timestamp and persist it with the TransactionDao they are given. After a token is
 * stored or a retry is due, a TimestampUpdateCoroutine is started on the appSyncService's IO
 * dispatcher, but only when that service has been set.
 */
package app.sync

import androidx.core.app.NotificationManagerCompat
import com.dalrera.android.services.common.api.data.Event
import com.dalrera.androidtv.myapps.R
import api.PushTokenService
import app.storage.dao.TransactionDao
import app.entity.ConnectorStatus as AppPushProfileDb
import events.EventRepository
import kotlinx.coroutines.sync.Mutex
import service.CoreServiceFactory
import app.env.AppEnvironment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PushTokenRegistrar(
    private val dalreraApplicationSettings: AppEnvironment,
    private val sunDatabaseProvider: CoreServiceFactory,
    private val statsServiceProvider: CoreServiceFactory
) : PushTokenService {

    companion object {
        private val LOGGER = org.slf4j.LoggerFactory.getLogger(PushTokenRegistrar::class.java)
    }

    /**
     * AppSync service
     */
    internal var appSyncService: AppSyncService? = null

    // Push provider: "hms" or "firebase"
    internal val pushService =
        if (dalreraApplicationSettings.callbacks.mobileServices.isHms) "hms" else "firebase"

    internal val lock = Mutex()

    override suspend fun updateToken(token: String, type: String) = LockedDatabaseOperation(this, token, type).run()

    override suspend fun updateToken(pushId: String?) {
        // A null pushId returns before any job is created.
        DatabaseQueryJob(this, pushId ?: return).run()
    }

    /**
     * May be null; findOrCreateAppPushProfileDb then treats the profile as not found.
     */
    internal fun database() = (sunDatabaseProvider() as SessionManager).getDatabase()

    suspend fun refreshToken(writeDao: TransactionDao, newToken: String) {
        val appPushProfileDb = findOrCreateAppPushProfileDb(pushService)
        // The profile is kept only when its stored extra equals newToken. For example, extra "abc"
        // with newToken "abc" is cleared and saved, while extra "abc" with newToken "xyz" leaves
        // everything unchanged.
        val profile = if (appPushProfileDb.extra != newToken) {
            null
        } else {
            appPushProfileDb
        }

        if (profile != null) {
            // Clear the extra value
            profile.extra = null

            // Save
            writeDao.performTransaction(profile)
        }
    }

    suspend fun retryIfNeeded(writeDao: TransactionDao, force: Boolean) {
        // Saves only when the check count is positive; the current provider's profile is then
        // updated with 0 and the current time.
        val isToSave = writeDao.databaseExecuteNChecks(force) > 0
        if (isToSave) {
            val t = System.currentTimeMillis()

            writeDao.updatePushProfile(pushService, 0, t)

            // Call
            appSyncService?.let {
                // The new scope is not tied to the caller, so this method returns without waiting
                // for the update.
                CoroutineScope(it.dispatcherIO)
                    .launch { TimestampUpdateCoroutine(it).run() }
            }
        }
    }

    suspend fun saveToken(writeDao: TransactionDao, newToken: String) {
        findOrCreateAppPushProfileDb(pushService).let {
            it.extra = newToken
            writeDao.performTransaction(it)
        }
    }

    suspend fun onTokenChanged(writeDao: TransactionDao, newToken: String, type: String) {
        // Save push token
        val entity = findOrCreateAppPushProfileDb(type).let {
            val currentTimestamp = System.currentTimeMillis()
            // An unchanged token younger than 2592000000 ms is skipped. An unchanged but older one
            // falls through and only gets a fresh timestamp, with no event.
            if (newToken == it.label && (currentTimestamp - it.timestamp) <= 2592000000L) {
                // do nothing
                null
            } else {
                it
            }
        } ?: return

        if (newToken != entity.label) {
            // The event text is picked in order: empty new token, then empty or null stored label,
            // then a plain update. A stored label of only spaces with a non-empty token matches
            // none of these and sends no event.
            when {
                newToken.isEmpty() ->
                    // New value is empty
                    dalreraApplicationSettings.context.getString(R.string.dalrera_core_tag_value_push_token_new_value_is_empty)

                entity.label.isNullOrEmpty() ->
                    // Token is new
                    dalreraApplicationSettings.context.getString(R.string.dalrera_core_tag_value_push_token_initialized)

                !entity.label.isNullOrBlank() &&
                        !newToken.isEmpty() ->
                    // Just token update
                    dalreraApplicationSettings.context.getString(R.string.dalrera_core_tag_value_push_token_updated)

                else -> null

            }?.let {
                (statsServiceProvider() as EventRepository).storeEvent(
                    Event.newBuilder()
                        .type(dalreraApplicationSettings.context.getString(R.string.dalrera_core_stat_type))
                        .key(dalreraApplicationSettings.context.getString(R.string.dalrera_core_tag_key_push_token))
                        .value(it)
                        .build()
                )
            }
        }

        // Set the token and its timestamp
        entity.label = newToken
        entity.timestamp = System.currentTimeMillis()

        // Save
        writeDao.performTransaction(entity)

        // Call
        appSyncService?.let {
            CoroutineScope(it.dispatcherIO)
                .launch { TimestampUpdateCoroutine(it).run() }
        }
    }

    /**
     * Finds the push profile of the given type, or creates a new one
     * @param type: the push provider type
     * @return instance of [AppPushProfileDb]
     */
    suspend fun findOrCreateAppPushProfileDb(type: String): AppPushProfileDb {
        // Found
        database()?.sessionDao()?.findPushTokenByType(type)?.let {
            // An existing profile is returned exactly as stored; nothing below changes it.
            return it
        }

        // Not Found, create it
        val appPushProfileDb = AppPushProfileDb(type, false, 0L, null, null).also {
            // Set tokens
            it.label = null
            it.extra = null

            // Active only when notifications are enabled
            it.active =
                NotificationManagerCompat.from(dalreraApplicationSettings.context).areNotificationsEnabled()
        }

        return appPushProfileDb
    }
}
