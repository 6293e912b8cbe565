/*
 * Carries a password error type, optional code and message as an ApiError, and the message never
 * affects the reported value.
 */
package authent.model

import app.network.ApiError

/**
 * [ApiError] implementation for the ASC errors
 */
data class PasswordError(
    val ascErrorType: PasswordErrorType,
    val ascErrorCode: String?,
    val message: String?
) : ApiError {

    override fun includeHttpError(): Boolean {
        return true
    }

    override fun toErrorValue(): String {
        return ascErrorCode ?: ascErrorType.toString()
    }
}
