/*
 * Gson wrapper whose "reponse" array becomes a nullable list of password-reset media entries.
 */
package com.dalrera.android.services.authent.ws.asc

internal data class AscMediaForResetPasswordV2ResponseWsModel(
    @com.google.gson.annotations.SerializedName("reponse")
    var ascMediaWsModelList: List<AscMediaForResetPasswordV2WsModel>? = null
)
