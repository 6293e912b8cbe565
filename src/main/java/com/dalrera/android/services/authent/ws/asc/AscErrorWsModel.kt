package com.dalrera.android.services.authent.ws.asc

/**
 * Both fields are nullable with defaults, so a missing key stays null.
 */
internal data class AscErrorWsModel(
    @b8.b_2("code")
    var code: String? = null,
    @b8.b_2("message")
    var message: String? = null
)
