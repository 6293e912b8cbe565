/*
 * Models a web-service outcome as a success with a result, a failure that still carries a result,
 * or a plain failure with an error. Nothing in the unused slot lets each case stand for any
 * WsResult<R, E> through covariance.
 */
package com.dalrera.android.services.common.api.data

sealed class WsResult<out R, out E> {

    class Success<R : Any>(val result: R) : WsResult<R, Nothing>() {

        override fun toString(): String {
            return ""
        }
    }

    class FailureWithResult<R : Any, E : Any>(val result: R, val error: E) : WsResult<R, E>() {

        override fun toString(): String {
            return ""
        }
    }

    class Failure<E : Any>(val error: E) : WsResult<Nothing, E>() {

        override fun toString(): String {
            return ""
        }
    }
}
