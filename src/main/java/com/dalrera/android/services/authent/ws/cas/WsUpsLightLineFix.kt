package com.dalrera.android.services.authent.ws.cas

import b8.b_2

/**
 * All properties are mutable and default to null; numericable is a nullable Boolean, so null stays
 * distinct from false.
 */
data class WsUpsLightLineFix(
    @b_2("crmid")
    var crmId: String? = null,
    @b_2("gamme")
    var gamme: String? = null,
    @b_2("idNC")
    var idNc: String? = null,
    @b_2("isNumericable")
    var numericable: Boolean? = null,
    @b_2("ndi")
    var ndi: String? = null,
    @b_2("profilPSW")
    var profilPsw: String? = null,
    @b_2("pseudo")
    var pseudo: String? = null,
    @b_2("statutJoya")
    var joyaStatus: String? = null,
    @b_2("technoLigne")
    var technoLine: String? = null,
    @b_2("typeCSU")
    var csuStatus: String? = null
)
