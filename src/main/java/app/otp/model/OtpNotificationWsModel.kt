package app.otp.model

import com.google.gson.annotations.SerializedName

/**
 * Notification information from OTP WEB service
 */
data class OtpNotificationWsModel(
  @SerializedName("media")
  val media: String? = null,
  @SerializedName("notification")
  val notification: String? = null,
  @SerializedName("adresse")
  val address: String? = null,
)
