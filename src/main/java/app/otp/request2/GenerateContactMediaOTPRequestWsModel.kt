package app.otp.request2

/**
 * Both values are non-null here, unlike the transformation request's media.
 */
data class GenerateContactMediaOTPRequestWsModel(
    @b8.b_2("mediaNotification") private val media : String,
    @b8.b_2("profilClient") private val clientProfile : String
)
