package app.otp.model

import com.google.gson.annotations.SerializedName

/**
 *  Reponse model from the WS get OTP medias
 */
data class GetOtpMediasResponseWsModel(
  @SerializedName("reponse")
  val response: GetOtpMediasInternalResponseWsModel? = null,
)
