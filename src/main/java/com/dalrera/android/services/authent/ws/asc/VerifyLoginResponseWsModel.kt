/*
 * Outer login-check response; Gson fills response from the reponse key or leaves it null.
 */
package com.dalrera.android.services.authent.ws.asc

import com.google.gson.annotations.SerializedName

internal data class VerifyLoginResponseWsModel(
    @SerializedName("reponse") val response: VerifyLoginInternalResponseWsModel? = null
)
