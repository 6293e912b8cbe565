package app.otp.model

import com.google.gson.annotations.SerializedName

/**
 *  OTP Media information
 */
data class OtpMediaWsModel(
  @SerializedName("type")
  val type: String? = null,
  @SerializedName("notification")
  val notification: String? = null,
  @SerializedName("media")
  val media: String? = null,
  @SerializedName("libelle")
  val libelle: String? = null,
  @SerializedName("adresse")
  val adresse: String? = null,
)
