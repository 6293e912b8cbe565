/*
 * Gson request body for OTP validation, sending an optional certificate under the JSON key
 * securiteActeOtp.
 */
package com.dalrera.android.services.authent.ws.asc

import com.google.gson.annotations.SerializedName

internal data class ValidateOTPToResetPasswordRequestWsModel(
    @SerializedName("securiteActeOtp") val certificate: OTPValidationCertificateToResetPasswordWsModel? = null
)
