/*
 * Holds one mobile line's fields as Gson reads them from JSON; SerializedName maps keys such as
 * profilPSW and statutCSU onto differently named properties.
 */
package com.dalrera.android.services.authent.ws.cas

import com.google.gson.annotations.SerializedName

/**
 * Each property is nullable and defaults to null, so a key missing from the JSON leaves its
 * property null.
 */
data class WsUpsLightLineMobile (

    @SerializedName("msisdn")
    var msisdn: String? = null,

    @SerializedName("profilPSW")
    var profilPsw: String? = null,

    @SerializedName("pseudo")
    var pseudo: String? = null,

    @SerializedName("segment")
    var segment: String? = null,

    @SerializedName("statutCSU")
    var csuStatus: String? = null,

    @SerializedName("statutJoya")
    var joyaStatus: String? = null
)
