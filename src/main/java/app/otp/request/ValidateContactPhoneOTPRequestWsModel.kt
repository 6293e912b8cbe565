package app.otp.request

import b8.b_2

/**
 * Both login and OTP code are required and cannot be null.
 */
data class ValidateContactPhoneOTPRequestWsModel(
    @field:b_2("login")
    private val login: String,
    @field:b_2("otpCode")
    private val otpCode: String
)
