package com.dalrera.android.services.common.api.data

/**
 * The outcome of a data operation: a result, or an error of the caller's type.
 */
sealed class DataResult<out R, out E> {

    class Success<R>(val result: R) : DataResult<R, Nothing>() {

        override fun toString(): String {
            return ""
        }
    }

    class Failure<E>(val error: E) : DataResult<Nothing, E>() {

        override fun toString(): String {
            return ""
        }
    }
}
