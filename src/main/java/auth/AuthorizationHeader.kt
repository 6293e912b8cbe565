package auth

import okhttp3.Credentials

/**
 * The HTTP Basic authorization header of the services' web services.
 */
fun authorizationHeader(login: String?, password: String?): String = Credentials.basic(login.orEmpty(), password.orEmpty())
