package app.otp.request

import b8.b_2

/**
 * The email may be null, unlike the non-null login in the phone request.
 */
data class GenerateConfirmContactMailOTPRequestWsModel(
    @field:b_2("email")
    private val email: String?
)
