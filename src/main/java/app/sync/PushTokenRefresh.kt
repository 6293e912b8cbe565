/*
 * Unlike the push-settings variant, the registrar's entry is always looked up, and the two flags
 * only decide which of its fields reach the returned application.
 */
package app.sync

import com.dalrera.android.services.core.internal.data.Application

/** Builds the application info with the push connector, token and settings applied
 *  from the registrar's push entry. */
class PushTokenRefresh(
    private val provider: ApplicationInfoProvider,
    private val pushEnabled: Boolean,
    private val tokenRequired: Boolean,
) {

    suspend fun invoke(): Application {
        val application = provider.createApplication()

        val pushTokenRegistrar = provider.connector.invoke() as PushTokenRegistrar
        val pushEntry = pushTokenRegistrar.findOrCreateAppPushProfileDb(pushTokenRegistrar.pushService)

        // Nothing is copied when the entry has no label. Example: pushEnabled false with
        // tokenRequired true sets connector and token but leaves pushSettings unset; with
        // pushEnabled true, an active entry gives "7", otherwise "0".
        if (pushEntry.label != null) {
            if (pushEnabled || tokenRequired) {
                application.pushConnector = pushEntry.connectorIdentifier
                application.pushToken = pushEntry.label
            }
            if (pushEnabled) {
                application.pushSettings = if (pushEntry.active) "7" else "0"
            }
        }
        return application
    }
}
