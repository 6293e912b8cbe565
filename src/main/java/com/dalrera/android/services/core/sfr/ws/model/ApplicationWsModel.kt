/*
 * Represents one JSON entry of the application list and doubles as a Room row keyed by package
 * name; Application's secondary constructor copies from it.
 */
package com.dalrera.android.services.core.sfr.ws.model

import androidx.annotation.RestrictTo
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * ApplicationData json model instances
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
@Entity(tableName = "dalrera_core_sfr_application")
class ApplicationWsModel {

    @SerializedName("package_name")
    @PrimaryKey
    var packageName: String = ""

    @SerializedName("app_name")
    var appName: String = ""

    @SerializedName("description")
    var description: String = ""

    @SerializedName("app_icon_url")
    var appIconUrl: String = ""

    /**
     * The JSON key order is stored in the column display_order.
     */
    @SerializedName("order")
    @ColumnInfo(name = "display_order")
    var order: Int = 0

    /**
     * Keeps the creation time when the JSON lacks application_timestamp.
     */
    @SerializedName("application_timestamp")
    var timestamp: Long = System.currentTimeMillis()

    override fun toString(): String {
        return ""
    }
}
