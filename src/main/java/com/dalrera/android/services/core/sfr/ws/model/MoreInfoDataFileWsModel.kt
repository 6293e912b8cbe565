package com.dalrera.android.services.core.sfr.ws.model

import androidx.annotation.RestrictTo
import b8.b_2

/**
 * Model sub file of model [MoreInfoDataWsModel]
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class MoreInfoDataFileWsModel {

    /**
     * Every field is nullable, and readers must handle any of them being absent.
     */
    @b_2("language")
    var language: List<String>? = null

    @b_2("language_default")
    var languageDefault: String? = null

    @b_2("file")
    var file: String? = null

    @b_2("version")
    var version: String? = null

    override fun toString(): String {
        return ""
    }
}
