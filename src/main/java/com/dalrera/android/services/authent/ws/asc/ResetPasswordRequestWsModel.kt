package com.dalrera.android.services.authent.ws.asc

import com.google.gson.annotations.SerializedName

/**
 * Model of data sent to remote server to reset an account password
 */
internal data class ResetPasswordRequestWsModel(
    @SerializedName("nouveauMotDePasse")
    val newPassword: String
)
