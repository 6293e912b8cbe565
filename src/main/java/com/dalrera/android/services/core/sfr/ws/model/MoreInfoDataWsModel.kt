/*
 * Gson model for one more-info type and its file list; MoreInfoSettingsWsModel groups these per
 * platform.
 */
package com.dalrera.android.services.core.sfr.ws.model

import androidx.annotation.RestrictTo
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.util.Locale

@RestrictTo(RestrictTo.Scope.LIBRARY)
class MoreInfoDataWsModel(type: String?) {

    // Lower-cased with the default locale, empty when missing
    @SerializedName("type")
    @PrimaryKey
    val type: String = type?.lowercase(Locale.getDefault()) ?: ""

    /**
     * Null when the JSON has no files key.
     */
    @SerializedName("files")
    var files: List<MoreInfoDataFileWsModel>? = null

    override fun toString(): String {
        return ""
    }
}
