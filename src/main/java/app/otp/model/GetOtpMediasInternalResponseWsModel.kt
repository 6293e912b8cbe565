package app.otp.model

import com.google.gson.annotations.SerializedName

/**
 *  Reponse model from the WS get OTP medias
 */
data class GetOtpMediasInternalResponseWsModel(
  @SerializedName("acte")
  val certificate: OtpCertificateWsModel? = null,
  @SerializedName("medias")
  val medias: List<OtpMediaWsModel> = emptyList(),
)
