/*
 * Gson model for one file entry of a more-info type. Every field is nullable and stays null when
 * its JSON key is absent.
 */
package com.dalrera.android.services.core.sfr.ws.model

import androidx.annotation.RestrictTo
import com.google.gson.annotations.SerializedName

/**
 * Model sub file of model [MoreInfoDataWsModel]
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class MoreInfoDataFileWsModel {

    @SerializedName("language")
    var language: List<String>? = null

    @SerializedName("language_default")
    var languageDefault: String? = null

    @SerializedName("file")
    var file: String? = null

    @SerializedName("version")
    var version: String? = null

    override fun toString(): String {
        return ""
    }
}
