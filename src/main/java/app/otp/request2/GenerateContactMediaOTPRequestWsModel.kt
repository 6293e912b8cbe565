/*
 * Gson request body that serializes the media as mediaNotification and the profile as
 * profilClient.
 */
package app.otp.request2

data class GenerateContactMediaOTPRequestWsModel(
    @com.google.gson.annotations.SerializedName("mediaNotification") private val media : String,
    @com.google.gson.annotations.SerializedName("profilClient") private val clientProfile : String
)
