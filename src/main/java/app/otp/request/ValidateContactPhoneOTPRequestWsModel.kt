/*
 * Gson request body pairing a login with an OTP code, both non-null, serialized under the keys
 * "login" and "otpCode".
 */
package app.otp.request

import com.google.gson.annotations.SerializedName

data class ValidateContactPhoneOTPRequestWsModel(
    @field:SerializedName("login")
    private val login: String,
    @field:SerializedName("otpCode")
    private val otpCode: String
)
