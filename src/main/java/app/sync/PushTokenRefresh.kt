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

        val pushTokenRegistrar = provider.connector.invoke()
        val pushEntry = pushTokenRegistrar.findOrCreateEntry(pushTokenRegistrar.pushService)

        // Nothing push-related is set without a token. Connector and token go out when either flag
        // is set; settings only when push itself is enabled.
        if (pushEntry.token != null) {
            if (pushEnabled || tokenRequired) {
                application.setPushConnector(pushEntry.connectorId)
                application.setPushToken(pushEntry.token)
            }
            if (pushEnabled) {
                application.setPushSettings(if (pushEntry.enabled) "7" else "0")
            }
        }
        return application
    }
}
