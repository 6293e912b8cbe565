/*
 * Inner login-check payload carrying only a code string, null when the key is missing.
 */
package com.dalrera.android.services.authent.ws.asc

import com.google.gson.annotations.SerializedName

internal data class VerifyLoginInternalResponseWsModel(
    @SerializedName("code") val code: String? = null
)
