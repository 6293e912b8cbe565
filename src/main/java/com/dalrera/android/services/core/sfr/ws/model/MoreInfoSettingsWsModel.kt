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
     * Without its own list, tv gives the mobile list, and mobileHms the tv list, once parsed.
     */
    @SerializedName("tv")
    private val tvList: List<MoreInfoDataWsModel>? = null
    val tv: List<MoreInfoDataWsModel> get() = tvList ?: mobile

    @SerializedName("huawei")
    private val mobileHmsList: List<MoreInfoDataWsModel>? = null
    val mobileHms: List<MoreInfoDataWsModel> get() = mobileHmsList ?: tv

    override fun toString(): String {
        return ""
    }
}
