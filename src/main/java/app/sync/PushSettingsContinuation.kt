/*
 * Builds an application description and adds push details from the registrar's entry for its push
 * service type.
 */
package app.sync

import com.dalrera.android.services.core.internal.data.Application

private suspend fun pushSettings(provider: ApplicationInfoProvider): Application {
        val application = provider.createApplication()
        val pushRegistrar = provider.connector.invoke()

        val entry = pushRegistrar.findOrCreateEntry(pushRegistrar.pushServiceType)
        // Push fields are set only when the entry has a token. Otherwise the application keeps its
        // defaults from createApplication.
        if (entry.token != null) {
            application.pushConnector = entry.connector
            application.pushToken = entry.token
            application.pushSettings = if (entry.enabled) "7" else "0"
        }

        return application
    }
