package com.dalrera.android.services.authent.ws.asc

import b8.b_2

/**
 * Every property has a default, so this request can be built with no arguments and the certificate
 * left null.
 */
internal data class ValidateOTPToResetPasswordRequestWsModel(
    @b_2("securiteActeOtp") val certificate: OTPValidationCertificateToResetPasswordWsModel? = null
)
