/*
 * Gson request body carrying a nullable email under the JSON key "email".
 */
package app.otp.request

import com.google.gson.annotations.SerializedName

data class GenerateConfirmContactMailOTPRequestWsModel(
    @field:SerializedName("email")
    private val email: String?
)
