/*
 * Concrete job service that handles alert work with AlertJobService's intent handling, unchanged.
 */
package com.dalrera.android.services.alerting.service

import org.slf4j.LoggerFactory

/**
 * Service handling alert intents
 */
open class AlertService : AlertJobService() {

    companion object {
        private val LOGGER = LoggerFactory.getLogger(AlertService::class.java)
    }

}
