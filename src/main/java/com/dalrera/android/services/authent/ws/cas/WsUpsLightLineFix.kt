/*
 * Describes one entry of the profile's lignesFixes array, with each property bound by
 * @SerializedName to its JSON key.
 */
package com.dalrera.android.services.authent.ws.cas

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so a missing isNumericable key yields null rather
 * than false.
 */
data class WsUpsLightLineFix(
    @SerializedName("crmid")
    var crmId: String? = null,
    @SerializedName("gamme")
    var gamme: String? = null,
    @SerializedName("idNC")
    var idNc: String? = null,
    @SerializedName("isNumericable")
    var numericable: Boolean? = null,
    @SerializedName("ndi")
    var ndi: String? = null,
    @SerializedName("profilPSW")
    var profilPsw: String? = null,
    @SerializedName("pseudo")
    var pseudo: String? = null,
    @SerializedName("statutJoya")
    var joyaStatus: String? = null,
    @SerializedName("technoLigne")
    var technoLine: String? = null,
    @SerializedName("typeCSU")
    var csuStatus: String? = null
)
