/*
 * Gson model for an error response body, holding the nullable "erreur" object.
 */
package com.dalrera.android.services.authent.ws.asc

internal data class AscErrorResponseWsModel(
    @com.google.gson.annotations.SerializedName("erreur")
    var ascErrorWsModel: AscErrorWsModel? = null
)
