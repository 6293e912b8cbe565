package com.dalrera.android.services.authent.ws.asc

import com.google.gson.annotations.SerializedName as FieldName

/**
 * Response from ASC web service to the OTP generation to reset the password
 *
 * @param response the response
 */
internal data class GenerateOTPToResetPasswordResponseWsModel(
        @FieldName("reponse")
        val response: GenerateOTPToChangePasswordInternalResponseWsModel? = null
)
