package app.sync

import com.dalrera.android.services.core.internal.data.Application

/** Builds the application info and applies the stored push settings and push id.
 *  Push is skipped entirely when [withPush] is false. */
class PushSettingsRefresh(
    private val provider: ApplicationInfoProvider,
    private val withPush: Boolean,
) {

    suspend fun invoke(): Application {
        // When push is off, the result carries only the package fields.
        val application = provider.createApplication()

        // The registrar is always resolved, but only used when push is requested.
        val connector = provider.connector.invoke() as PushTokenRegistrar
        val pushTokenRegistrar = if (withPush) connector else null

        if (pushTokenRegistrar != null) {
            val pushEntry = pushTokenRegistrar.findOrCreateAppPushProfileDb(pushTokenRegistrar.pushService)
            // Settings are written only when the entry has a token; the push id below is applied
            // even without one.
            if (pushEntry.label != null) {
                application.pushSettings = if (pushEntry.active) "7" else "0"
            }
            pushEntry.extra?.let { application.pushId = it }
        }

        return application
    }
}
