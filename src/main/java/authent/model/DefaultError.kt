/*
 * Generic ApiError built from an optional code and message.
 */
package authent.model

import app.network.ApiError

data class DefaultError(
    val code: String?,
    val message: String?) : ApiError{

    override fun includeHttpError(): Boolean {
        return true
    }

    override fun toErrorValue(): String  {
        // A null code gives "", and an empty code gives the message, or "" if that is null too.
        return if (code != null) {
            (if (code.isEmpty()) message else code) ?: ""
        } else {
            ""
        }
    }

}
