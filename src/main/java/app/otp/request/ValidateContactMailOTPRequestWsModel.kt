/*
 * Gson request body pairing a required OTP code with a nullable email, serialized under the keys
 * "otpCode" and "email".
 */
package app.otp.request

import com.google.gson.annotations.SerializedName

data class ValidateContactMailOTPRequestWsModel(
    @field:SerializedName("otpCode")
    private val otpCode: String,
    @field:SerializedName("email")
    private val email: String?
)
