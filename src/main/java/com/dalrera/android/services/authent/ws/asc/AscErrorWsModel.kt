/*
 * Gson model of the error object: an optional code and an optional message, both strings.
 */
package com.dalrera.android.services.authent.ws.asc

internal data class AscErrorWsModel(
    @com.google.gson.annotations.SerializedName("code")
    var code: String? = null,
    @com.google.gson.annotations.SerializedName("message")
    var message: String? = null
)
