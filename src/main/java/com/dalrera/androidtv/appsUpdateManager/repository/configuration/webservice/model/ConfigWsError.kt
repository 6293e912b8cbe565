/*
 * Serializable error type with one generic case, whose toString gives its message, or GenericError
 * when the message is empty.
 */
package com.dalrera.androidtv.appsUpdateManager.repository.configuration.webservice.model

import kotlinx.serialization.Serializable

@Serializable
sealed class ConfigWsError {
    @Serializable
    data class GenericError(
        val message: String
    ) : ConfigWsError() {
        override fun toString(): String = message.takeIf(String::isNotEmpty) ?: "GenericError"
    }

    companion object
}
