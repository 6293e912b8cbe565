package com.dalrera.android.services.alerting.ui

import androidx.annotation.Keep
import com.dalrera.android.services.common.ui.api.HttpAuthorizedHostProvider
import org.slf4j.LoggerFactory

/**
 * Alerting
 *
 * Higher API to initialize alerting layer
 */
@Keep
class DalreraAlertingUi {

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
                TODO()
            } catch (exception: IllegalStateException) {
                throw IllegalStateException("")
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

        private val LOGGER = LoggerFactory.getLogger(DalreraAlertingUi::class.java)
    }
}
