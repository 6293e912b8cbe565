package com.dalrera.android.services.authent.ws.asc

import com.google.gson.annotations.SerializedName

/**
 * Model of the OTP code sent to the server when resetting an account password
 */
internal data class OTPValidationCertificateToResetPasswordWsModel(
    @SerializedName("code")
    val otpCode: String = ""
)
