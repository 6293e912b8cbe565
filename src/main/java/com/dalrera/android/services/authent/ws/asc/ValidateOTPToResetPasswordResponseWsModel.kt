/*
 * Gson response body whose reponse key holds the inner validation result, or null when absent.
 */
package com.dalrera.android.services.authent.ws.asc

import com.google.gson.annotations.SerializedName

internal data class ValidateOTPToResetPasswordResponseWsModel(
    @SerializedName("reponse") val response: ValidateOTPToChangePasswordInternalResponseWsModel? = null
)
