package com.dalrera.android.services.authent.ws.asc

/**
 * The error payload sits under the "erreur" key and stays null when that key is absent.
 */
internal data class AscErrorResponseWsModel(
    @b8.b_2("erreur")
    var ascErrorWsModel: AscErrorWsModel? = null
)
