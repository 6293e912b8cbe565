package com.dalrera.android.services.common.api.data

/**
 * Why a web-service call failed: the service's own error, an HTTP status, the network, or the app.
 */
sealed class DataError<out E> {

    open val exception: Throwable? = null

    class WsError<E>(val wsError: E) : DataError<E>()

    class HttpError(val responseCode: Int) : DataError<Nothing>()

    class NetworkError(override val exception: Throwable) : DataError<Nothing>()

    class AppError<E>(val appError: E) : DataError<E>()
}
