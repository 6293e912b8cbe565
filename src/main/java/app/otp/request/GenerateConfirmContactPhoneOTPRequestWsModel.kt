/*
 * Gson request body carrying a non-null login under the JSON key "login".
 */
package app.otp.request

import com.google.gson.annotations.SerializedName

data class GenerateConfirmContactPhoneOTPRequestWsModel(
    @field:SerializedName("login")
    private val login: String
)
