/*
 * Reports a CAS error as an ApiError, preferring the original code string over the enum name.
 */
package authent.model

import app.network.ApiError

data class CasError(val errorCode: CasErrorCode, val errorCodeOrigin: String?, val errorMessage: String?) : ApiError {

    override fun includeHttpError(): Boolean {
        return true
    }

    override fun toErrorValue(): String {
       return errorCodeOrigin ?: errorCode.name
    }

}
