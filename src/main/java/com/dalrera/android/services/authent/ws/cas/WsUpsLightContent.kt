package com.dalrera.android.services.authent.ws.cas

import b8.b_2

/**
 * Every property defaults to null, so an instance can be built with no arguments; callers must
 * null-check each value, lists included. Dates stay unparsed strings, and the rescue and account
 * fields are read-only.
 */
data class WsUpsLightContent(
    @b_2("civilite")
    var civility: String? = null,
    @b_2("prenom")
    var firstName: String? = null,
    @b_2("nom")
    var lastName: String? = null,
    @b_2("idAsc")
    var idAsc: String? = null,
    @b_2("idOTT")
    var idOTT: String? = null,
    @b_2("lignesFixes")
    var fixLineList: List<WsUpsLightLineFix>? = null,
    @b_2("lignesMobiles")
    var mobileLineList: List<WsUpsLightLineMobile>? = null,
    @b_2("logins")
    var loginList: List<String>? = null,

    @b_2("dateConfirmationEmailDeSecours")
    val rescueEmailConfirmationDate: String? = null,

    @b_2("dateConfirmationMobileDeSecours")
    val rescueMobileConfirmationDate: String? = null,

    @b_2("emailDeSecours")
    val rescueEmail: String? = null,

    @b_2("telephoneMobileDeSecours")
    val rescueMobile: String? = null,

    @b_2("dateFinalisationCompte")
    val accountFinalizationDate: String? = null,

    @b_2("typeCompte")
    val accountType: String? = null
)
