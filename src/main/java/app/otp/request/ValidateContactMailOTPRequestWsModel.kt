package app.otp.request

import b8.b_2

/**
 * The OTP code is required, but the email it is checked against may be null.
 */
data class ValidateContactMailOTPRequestWsModel(
    @field:b_2("otpCode")
    private val otpCode: String,
    @field:b_2("email")
    private val email: String?
)
