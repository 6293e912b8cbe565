/*
 * Holds data for one named service call: its start time, the HTTP status code that
 * CallExecutor.executeCall stores from the response, and optional custom params in a map created
 * on the first non-empty put.
 */
package app.network

import retrofit2.Response

class RequestTrace(val serviceName: String) {

    /** Epoch time of the processing start */
    val startTime = System.currentTimeMillis()

    var customParams: HashMap<String, String>? = null
        private set

    var customTags: HashMap<String, String>? = null
        private set

    var statusCode: Int? = null
        private set

    fun captureStatusCode(response: Response<*>) {
        statusCode = response.raw().code
    }

    // Additional custom fields to attach to the generic base
    fun putParam(key: String, value: String?) {
        // A null or empty value removes the key instead of storing it.
        if (value.isNullOrEmpty()) {
            customParams?.remove(key)
        } else {
            (customParams ?: hashMapOf()).also {
                it[key] = value
                customParams = it
            }
        }
    }

    override fun toString(): String = ""
}
