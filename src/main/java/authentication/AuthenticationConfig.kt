package authentication

import android.content.Context
import retrofit2.Converter

/**
 * What the authentication web services need: the base URL of the account service ([apiConsumerUrl],
 * without its final slash), the JSON converter, the calling application's id and its context.
 */
data class AuthenticationConfig(
    val apiConsumerUrl: String,
    val converterFactory: Converter.Factory,
    val appId: String,
    val appCtx: Context
)
