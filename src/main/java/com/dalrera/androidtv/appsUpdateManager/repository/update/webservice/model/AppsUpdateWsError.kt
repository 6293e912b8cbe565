/*
 * Serializable sealed hierarchy for web service errors; GenericError is its only case here.
 */
package com.dalrera.androidtv.appsUpdateManager.repository.update.webservice.model

import kotlinx.serialization.Serializable

/**
 * Represent web service errors.
 */
@Serializable
sealed class AppsUpdateWsError {
    /**
     * Catch all error.
     */
    @Serializable
    data class GenericError(val message: String) : AppsUpdateWsError() {
        /**
         * An empty message falls back to the literal "GenericError", so the text is never empty.
         */
        override fun toString() = message.ifEmpty { "GenericError" }
    }
}
