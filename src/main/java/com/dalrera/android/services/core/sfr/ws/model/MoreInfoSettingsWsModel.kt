package com.dalrera.android.services.core.sfr.ws.model

import androidx.annotation.RestrictTo
import b8.b_2

/**
 * Model more info
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class MoreInfoSettingsWsModel {

    @b_2("mobile")
    val mobile: List<MoreInfoDataWsModel> = emptyList()

    /**
     * By default tv points to the mobile list, and mobileHms to the tv list.
     */
    @b_2("tv")
    val tv: List<MoreInfoDataWsModel> = mobile

    @b_2("huawei")
    val mobileHms: List<MoreInfoDataWsModel> = tv

    override fun toString(): String {
        return ""
    }
}
