/*
 * Holds a user profile decoded from JSON by Gson. Each @SerializedName binds a JSON key to its
 * property, and the two line lists nest typed entries for fixed and mobile lines.
 */
package com.dalrera.android.services.authent.ws.cas

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and any key
 * missing from the JSON leaves its property null. The date fields are kept as raw strings and are
 * not parsed here.
 */
data class WsUpsLightContent(
    @SerializedName("civilite")
    var civility: String? = null,
    @SerializedName("prenom")
    var firstName: String? = null,
    @SerializedName("nom")
    var lastName: String? = null,
    @SerializedName("idAsc")
    var idAsc: String? = null,
    @SerializedName("idOTT")
    var idOTT: String? = null,
    @SerializedName("lignesFixes")
    var fixLineList: List<WsUpsLightLineFix>? = null,
    @SerializedName("lignesMobiles")
    var mobileLineList: List<WsUpsLightLineMobile>? = null,
    @SerializedName("logins")
    var loginList: List<String>? = null,

    @SerializedName("dateConfirmationEmailDeSecours")
    val rescueEmailConfirmationDate: String? = null,

    @SerializedName("dateConfirmationMobileDeSecours")
    val rescueMobileConfirmationDate: String? = null,

    @SerializedName("emailDeSecours")
    val rescueEmail: String? = null,

    @SerializedName("telephoneMobileDeSecours")
    val rescueMobile: String? = null,

    @SerializedName("dateFinalisationCompte")
    val accountFinalizationDate: String? = null,

    @SerializedName("typeCompte")
    val accountType: String? = null
)
