package com.dalrera.android.services.authent.ws.asc

import b8.b_2

/**
 * The code is nullable, so callers must handle an absent value.
 */
internal data class VerifyLoginInternalResponseWsModel(
    @b_2("code") val code: String? = null
)
