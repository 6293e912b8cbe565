package com.dalrera.android.services.core.sfr.ws.model

import androidx.annotation.RestrictTo
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import b8.b_2

/**
 * ApplicationData json model instances
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
@Entity(tableName = "dalrera_core_sfr_application")
class ApplicationWsModel {

    /**
     * The primary key, so the table holds at most one row per package name.
     */
    @b_2("package_name")
    @PrimaryKey
    var packageName: String = ""

    @b_2("app_name")
    var appName: String = ""

    @b_2("description")
    var description: String = ""

    @b_2("app_icon_url")
    var appIconUrl: String = ""

    /**
     * Stored as display_order, because a column named order would clash with the SQL ORDER
     * keyword.
     */
    @b_2("order")
    @ColumnInfo(name = "display_order")
    var order: Int = 0

    /**
     * Defaults to the time this instance is created.
     */
    @b_2("application_timestamp")
    var timestamp: Long = System.currentTimeMillis()

    override fun toString(): String {
        return ""
    }
}
