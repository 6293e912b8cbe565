/*
 * Gson model of one contact medium offered for password reset, such as its type, notification,
 * media, label and address; the French JSON keys "libelle" and "adresse" map to label and address.
 */
package com.dalrera.android.services.authent.ws.asc

internal data class AscMediaForResetPasswordV2WsModel(
    @com.google.gson.annotations.SerializedName("type")
    var type: String? = null,
    @com.google.gson.annotations.SerializedName("notification")
    var notification: String? = null,
    @com.google.gson.annotations.SerializedName("media")
    var media: String? = null,
    @com.google.gson.annotations.SerializedName("libelle")
    var label: String? = null,
    @com.google.gson.annotations.SerializedName("adresse")
    var address: String? = null
)
