package app.otp.request2

/**
 * Classe de requête de validation du service OTP.
 */
data class ValidateOTPRequestWsModel(
    @b8.b_2( "otpCode" ) private val otpCode : String,
    @b8.b_2( "typeActe" ) private val actType : String
)
