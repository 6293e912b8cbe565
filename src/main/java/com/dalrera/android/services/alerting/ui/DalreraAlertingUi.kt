package com.dalrera.android.services.alerting.ui

import androidx.annotation.Keep
import api.KeyValueUpdateRepository
import api.PushTokenService
import com.dalrera.android.services.alerting.adapter.DalreraServicesAdapter
import service.CoreDataServiceInjector
import com.dalrera.android.services.common.ui.api.HttpAuthorizedHostProvider
import org.slf4j.LoggerFactory

/**
 * Alerting
 *
 * Higher API to initialize alerting layer
 */
@Keep
class DalreraAlertingUi(internal val adapter: DalreraServicesAdapter) {

    /**
     * Alerting builder
     */
    @Keep
    class Builder {

        /**
         * Builds the alerting UI layer
         */
        @Keep
        fun build() {
            try {
                // The alert handler shows the alerts of the services' app; the services hand it
                // their settings, push tokens and events.
                val injector = CoreDataServiceInjector.holder.getInstance()
                val context = injector.dalreraApplicationSettings.context
                dalreraAlertingUiInstance = DalreraAlertingUi(
                    DalreraServicesAdapter(
                        context,
                        AlertHandlerUi(context),
                        injector.dataSource.value as KeyValueUpdateRepository,
                        { injector.networkClient.value as PushTokenService },
                        { injector.getPlaybackController() }
                    )
                )
            } catch (exception: IllegalStateException) {
                throw IllegalStateException(exception.message, exception)
            }
        }

        @Keep
        fun hostProvider(hostProvider: HttpAuthorizedHostProvider?): Builder {
            // Returns the same builder so configuration calls can be chained.
            return this
        }

        @Keep
        fun urlInterceptor(scheme: String, host: String): Builder {
            // Returns the same builder so configuration calls can be chained before build.
            return this
        }

    }

    companion object {

        /**
         * Holds at most one alerting UI instance for the process.
         */
        private var dalreraAlertingUiInstance: DalreraAlertingUi? = null

        /** The adapter of the alerting layer, built on first use. */
        @Synchronized
        fun adapter(): DalreraServicesAdapter = (dalreraAlertingUiInstance ?: Builder().build().let { dalreraAlertingUiInstance!! }).adapter

        private val LOGGER = LoggerFactory.getLogger(DalreraAlertingUi::class.java)
    }
}
