package com.dalrera.android.services.authent.ws.asc

import com.google.gson.annotations.SerializedName

/**
 * V2 -> Model of data sent to remote server to begin the account password reinitialization
 */
internal data class ResetPasswordV2RequestWsModel(
    @SerializedName("login")
    var login: String? = null,
    @SerializedName("media")
    var media: String? = null,
    @SerializedName("profilClient")
    var profileClient: String? = null
)
