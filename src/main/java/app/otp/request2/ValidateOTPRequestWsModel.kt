package app.otp.request2

/**
 * Classe de requête de validation du service OTP.
 */
data class ValidateOTPRequestWsModel(
    @com.google.gson.annotations.SerializedName( "otpCode" ) private val otpCode : String,
    @com.google.gson.annotations.SerializedName( "typeActe" ) private val actType : String
)
