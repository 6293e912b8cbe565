package app.otp.model

import com.google.gson.annotations.SerializedName

/**
 *  Reponse model from the WS get OTP medias
 */
data class GetOTPMediasInternalResponseWsModel(
  @SerializedName("acte")
  val certificate: OTPCertificateWsModel? = null,
  @SerializedName("medias")
  val medias: List<OTPMediaWsModel> = emptyList(),
)
