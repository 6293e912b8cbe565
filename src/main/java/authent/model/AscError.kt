/*
 * Wraps an ASC error type and optional code as an ApiError that always asks to include the HTTP
 * error.
 */
package authent.model

import app.network.ApiError
import com.dalrera.android.services.authent.ws.asc.AscErrorType

/**
 * [ApiError] implementation for the ASC errors
 */
data class AscError(val ascErrorType: AscErrorType, val ascErrorCode: String?) : ApiError {
    override fun includeHttpError(): Boolean {
        return true
    }

    override fun toErrorValue(): String {
        // A null code falls back to the type's string form.
        return if (ascErrorCode != null) {
            ascErrorCode
        } else {
            ascErrorType.toString()
        }
    }
}
