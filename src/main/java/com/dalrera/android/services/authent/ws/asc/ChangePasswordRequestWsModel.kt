package com.dalrera.android.services.authent.ws.asc

import com.google.gson.annotations.SerializedName as FieldName

/**
 * Request sent to ASC to change the password
 *
 * @param oldPassword current user password
 * @param newPassword new password user want to use
 */
internal data class ChangePasswordRequestWsModel(
    @field:FieldName("ancienMotDePasse") val oldPassword: String,
    @field:FieldName("nouveauMotDePasse") val newPassword: String
)
