package com.dalrera.android.services.core.sfr.ws.model

import androidx.annotation.RestrictTo
import com.google.gson.annotations.SerializedName

/**
 * Model more info
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class MoreInfoSettingsWsModel {

    @SerializedName("mobile")
    val mobile: List<MoreInfoDataWsModel> = emptyList()

    /**
     * By default tv points to the mobile list, and mobileHms to the tv list.
     */
    @SerializedName("tv")
    val tv: List<MoreInfoDataWsModel> = mobile

    @SerializedName("huawei")
    val mobileHms: List<MoreInfoDataWsModel> = tv

    override fun toString(): String {
        return ""
    }
}
