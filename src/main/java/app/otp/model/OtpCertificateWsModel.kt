package app.otp.model

import com.google.gson.annotations.SerializedName

/**
 *  OTP certificate information
 */
data class OtpCertificateWsModel(
  @SerializedName("nom")
  val name: String? = null,
  @SerializedName("securise")
  val isSafe: Boolean? = null,
)
