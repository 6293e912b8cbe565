package com.dalrera.android.services.authent.ws.asc

/**
 * Every field may be null; a missing JSON key leaves its default.
 */
internal data class AscMediaForResetPasswordV2WsModel(
    @b8.b_2("type")
    var type: String? = null,
    @b8.b_2("notification")
    var notification: String? = null,
    @b8.b_2("media")
    var media: String? = null,
    @b8.b_2("libelle")
    var label: String? = null,
    @b8.b_2("adresse")
    var address: String? = null
)
