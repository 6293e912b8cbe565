package app.otp.request

import b8.b_2

/**
 * Phone confirmation sends a non-null login rather than a phone number field.
 */
data class GenerateConfirmContactPhoneOTPRequestWsModel(
    @field:b_2("login")
    private val login: String
)
