package com.dalrera.android.services.authent.ws.asc

import b8.b_2

/**
 * The wrapper may be null, as may its code, so both need checking.
 */
internal data class VerifyLoginResponseWsModel(
    @b_2("reponse") val response: VerifyLoginInternalResponseWsModel? = null
)
