/*
 * Serves the core services' configuration, custom data and preference writes, and keeps a count of
 * launches. Configuration reads go to the ConfigRepository returned by coreDispatchersProvider.
 * Custom data goes through a CustomDataTransaction on the SessionManager from
 * settingsStoreProvider. Key-value writes land in the "services.core" preference store, and the
 * launch count lives in that same store under "activity.launch", with each increment also
 * published through _launchCount.
 */
package app.sync

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import api.ConfigProvider
import com.dalrera.android.services.common.api.data.CustomData
import repository.SettingsStore as CustomDataStore
import api.KeyValueUpdateRepository
import api.SettingsStore
import service.CoreServiceFactory
import app.env.AppEnvironment
import app.env.AppEnvironmentStore
import app.device2.SettingsStore as PreferenceStore
import kotlin.coroutines.CoroutineContext

internal class LaunchCounter(
    private val dalreraApplicationSettings: AppEnvironment,
    private val settingsStoreProvider: CoreServiceFactory,
    keyValueUpdateRepositoryProvider: CoreServiceFactory,
    coroutineContextProvider: CoreServiceFactory,
    private val coreDispatchersProvider: CoreServiceFactory
) : SettingsStore, KeyValueUpdateRepository, ConfigProvider, CustomDataStore {

    companion object {
        /**
         * Used both as the read default and as the value resetLaunchCount writes back, so the
         * first incrementLaunchCount on an empty store yields 1.
         */
        private const val initialCount = 0

        private val LOGGER = org.slf4j.LoggerFactory.getLogger(LaunchCounter::class.java)
    }

    private val dispatcherIO: CoroutineContext = Dispatchers.IO

    /** The services' settings (context, resources), as the alerting adapter reads them. */
    internal val coreServices get() = dalreraApplicationSettings

    /**
     * Holds -1 until the first incrementLaunchCount emits; resetLaunchCount does not touch it.
     */
    private val _launchCount = MutableStateFlow<Int>(-1)

    /**
     * Built with this during construction; Kotlin runs initializers top to bottom, so _launchCount
     * already exists at that point.
     */
    internal val launchCountObserver = LaunchCountObserver(this)

    /**
     * A value of the services' configuration, or default when neither the stored configuration
     * nor the built-in defaults hold the key.
     */
    override suspend fun get(key: String, default: String?): String? =
        (coreDispatchersProvider() as ConfigRepository).fetch(key, default)

    override suspend fun getValue(key: String, default: String?): String? = get(key, default)

    /**
     * The group configuration's "group_stat" value, which prefixes the group's statistics.
     */
    override suspend fun getGroupPrefix(): String? = (coreDispatchersProvider() as ConfigRepository).getGroupStat()

    /**
     * Null or any text other than "true", ignoring case, gives false: "TRUE" gives true, "yes"
     * gives false.
     */
    override suspend fun isSessionEnabled(): Boolean = get("sun_session_enabled", "true").toBoolean()

    /**
     * Null or non-numeric text falls back to 0, so "abc" gives 0L and "250" gives 250L.
     */
    override suspend fun getRealtimeUploadDelay(): Long = get("sun_rt_upload_delay_ms", "0")?.toLongOrNull() ?: 0L

    /**
     * Replaces the custom data that the statistics carry with these values.
     */
    override suspend fun updateCustomData(customData: CustomData) {
        CustomDataTransaction(settingsStoreProvider() as SessionManager, customData).run()
    }

    /**
     * Writes into the same store as the launch count, so passing the key "activity.launch" here
     * would overwrite that count.
     */
    override suspend fun update(key: String, value: String) =
        AppEnvironmentStore.of(dalreraApplicationSettings.context).putString(PreferenceStore.storeName("services.core", false), key, value)

    internal suspend fun incrementLaunchCount() {
        // Launch count is kept in the core preferences
        val stored = AppEnvironmentStore.of(dalreraApplicationSettings.context).getString(
            PreferenceStore.storeName("services.core", false),
            "activity.launch",
            initialCount.toString()
        )
        // For example, a stored "4" gives 5, which is written back and then emitted to
        // _launchCount.
        val count = (stored?.toInt() ?: 0) + 1
        AppEnvironmentStore.of(dalreraApplicationSettings.context).putString(
            PreferenceStore.storeName("services.core", false),
            "activity.launch",
            count.toString()
        )
        _launchCount.emit(count)
    }

    internal fun resetLaunchCount() {
        AppEnvironmentStore.of(dalreraApplicationSettings.context).putString(
            PreferenceStore.storeName("services.core", false), "activity.launch", initialCount.toString()
        )
    }
}
