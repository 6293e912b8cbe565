package com.dalrera.android.services.authent.ws.asc

import com.google.gson.annotations.SerializedName as FieldName

/**
 * Request sent to ASC web service to generate an OTP to reset the password
 *
 * @param certificate the certificate sent to ASC web service
 */
internal data class GenerateOTPToResetPasswordRequestWsModel(
        @FieldName("securiteActeOtp")
        val certificate: GenerateOTPCertificateToResetPasswordWsModel? = null
)
