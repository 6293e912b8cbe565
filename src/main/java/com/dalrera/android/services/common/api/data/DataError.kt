package com.dalrera.android.services.common.api.data

/**
 * Why a web-service call failed: the service's own error, an HTTP status, the network, or the app; a plain
 * DataError carries an exception that fits none of these.
 */
open class DataError(open val exception: Throwable? = null) {

    class WsError(val wsError: Any) : DataError()

    class HttpError(val responseCode: Int) : DataError()

    class NetworkError(override val exception: Throwable) : DataError(exception)

    class AppError(val appError: Any) : DataError()
}
