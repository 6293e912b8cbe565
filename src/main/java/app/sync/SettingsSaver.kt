package app.sync

import com.dalrera.android.services.core.database.SunDatabase

/** Persists the settings of [settings] through the session DAO. */
internal class SettingsSaver(
    private val settings: PushTokenRegistrar,
    private val database: SunDatabase,
    private val force: Boolean
) {

    suspend fun invoke() {
        // force is passed straight through; the registrar decides whether a retry happens.
        settings.retryIfNeeded(database.sessionDao(), force)
    }
}
