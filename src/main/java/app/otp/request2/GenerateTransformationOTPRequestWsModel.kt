package app.otp.request2

/**
 * media may be null; act and clientProfile are always required.
 */
data class GenerateTransformationOTPRequestWsModel(
    @b8.b_2( "media" ) private val media : String?,
    @b8.b_2( "typeActe" ) private val act : String,
    @b8.b_2( "profilClient" ) private val clientProfile : String
)
