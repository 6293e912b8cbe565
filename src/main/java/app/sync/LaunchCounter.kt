package app.sync

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import api.KeyValueUpdateRepository
import api.SettingsStore
import prefs.PreferenceStore
import service.CoreServiceFactory
import app.env.AppEnvironment
import settings.PreferenceStores
import kotlin.coroutines.CoroutineContext

internal class LaunchCounter(
    private val dalreraApplicationSettings: AppEnvironment,
    private val settingsStoreProvider: CoreServiceFactory,
    keyValueUpdateRepositoryProvider: CoreServiceFactory,
    coroutineContextProvider: CoreServiceFactory,
    private val coreDispatchersProvider: CoreServiceFactory
) : SettingsStore, KeyValueUpdateRepository {

    companion object {
        private const val initialCount = 0

        private val LOGGER = org.slf4j.LoggerFactory.getLogger(LaunchCounter::class.java)
    }

    private val dispatcherIO: CoroutineContext = Dispatchers.IO

    /**
     * -1 means no count has been emitted yet, since stored counts start at 1.
     */
    private val _launchCount = MutableStateFlow<Int>(-1)

    internal val launchCountObserver = LaunchCountObserver(this)

    override suspend fun update(key: String, value: String) =
        coreDispatchersProvider.services.keyValueStore.update(key, value)

    internal suspend fun incrementLaunchCount() {
        // Launch count is kept in the core preferences
        val stored = PreferenceStore.getString(
            (PreferenceStores.of(dalreraApplicationSettings.context) as PreferenceStore).preferences,
            PreferenceStore.storeName("services.core", false),
            "activity.launch",
            initialCount.toString()
        )
        // A missing value reads as "0", so the first launch emits 1. Non-numeric text makes toInt
        // throw.
        val count = (stored?.toInt() ?: 0) + 1
        PreferenceStore.putString(
            (PreferenceStores.of(dalreraApplicationSettings.context) as PreferenceStore).preferences,
            PreferenceStore.storeName("services.core", false),
            "activity.launch",
            count.toString()
        )
        // Emitted after the write, so observers never see a count that is not yet stored.
        _launchCount.emit(count)
    }
}
