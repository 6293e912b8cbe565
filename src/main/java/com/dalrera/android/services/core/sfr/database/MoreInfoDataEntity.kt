/*
 * Room entity for the more-info table that links a device, type and version key to an optional
 * file name, plus language data. The same class is mapped to JSON through Gson field names. The
 * constructor lowercases device and type with the default locale, replaces nulls with empty
 * strings, and keeps version as given.
 */
package com.dalrera.android.services.core.sfr.database

import androidx.annotation.RestrictTo
import androidx.room.Entity

import com.google.gson.annotations.SerializedName

import java.util.Locale

/**
 * Data Entity to link a file name with version/device/type/language combination
 */
@Entity(tableName = "dalrera_core_sfr_more_info", primaryKeys = ["device", "type", "version"])
@RestrictTo(RestrictTo.Scope.LIBRARY)
class MoreInfoDataEntity(device: String? = "", type: String? = "", version: String? = "") {

    @JvmField
    @SerializedName("device")
    var device: String = device?.lowercase(Locale.getDefault()) ?: ""

    @JvmField
    @SerializedName("type")
    var type: String = type?.lowercase(Locale.getDefault()) ?: ""

    @JvmField
    @SerializedName("version")
    var version: String = version ?: ""

    @JvmField
    @SerializedName("language")
    var language: List<String>? = null

    @JvmField
    @SerializedName("language_default")
    var languageDefault: String? = null

    @JvmField
    @SerializedName("file")
    var file: String? = null

    override fun toString(): String {
        return ""
    }
}
