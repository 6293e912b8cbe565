/*
 * Two-value error category: BAD_LOGIN, or the catch-all OTHER.
 */
package com.dalrera.android.services.authent.ws.asc

enum class AscErrorType {
    BAD_LOGIN,
    OTHER
}
