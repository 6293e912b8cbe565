package com.dalrera.android.services.authent.ws.asc

/**
 * The list is null, not empty, when the "reponse" key is missing.
 */
internal data class AscMediaForResetPasswordV2ResponseWsModel(
    @b8.b_2("reponse")
    var ascMediaWsModelList: List<AscMediaForResetPasswordV2WsModel>? = null
)
