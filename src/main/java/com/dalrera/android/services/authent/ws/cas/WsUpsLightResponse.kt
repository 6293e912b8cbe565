/*
 * Wraps the ficheAccountManagerAndroid JSON object, which stays null when the response lacks that
 * key.
 */
package com.dalrera.android.services.authent.ws.cas

import com.google.gson.annotations.SerializedName

internal data class WsUpsLightResponse (

    @SerializedName("ficheAccountManagerAndroid")
    var ficheAccountManagerAndroid: WsUpsLightContent? = null
)
