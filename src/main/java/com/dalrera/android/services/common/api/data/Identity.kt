package com.dalrera.android.services.common.api.data

import androidx.annotation.IntDef

/**
 * A user identity known to the app: its [category], its [type] (network or app login, one of the TYPE_
 * constants), the user id, whether the network authenticated it, and the user's profile when known.
 */
data class Identity(
    val category: Int,
    @get:Type val type: Int,
    val userId: String,
    val isNetworkAuthenticated: Boolean,
    val userProfile: UserProfile?
) {
    @IntDef(
        TYPE_NETWORK_MSISDN, TYPE_NETWORK_NDI, TYPE_APP_SFR, TYPE_APP_NC, TYPE_APP_OMT, TYPE_APP_PT,
        TYPE_APP_LOGIN, TYPE_APP_MAILBOX_SFR, TYPE_APP_NEXT, TYPE_APP_CRM_ID, TYPE_APP_IDUR
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type

    // Content is not exposed in logs
    override fun toString(): String = ""

    companion object {
        const val TYPE_NETWORK_MSISDN = 0
        const val TYPE_NETWORK_NDI = 1
        const val TYPE_APP_SFR = 2
        const val TYPE_APP_NC = 3
        const val TYPE_APP_OMT = 4
        const val TYPE_APP_PT = 5
        const val TYPE_APP_LOGIN = 6
        const val TYPE_APP_MAILBOX_SFR = 7
        const val TYPE_APP_NEXT = 8
        const val TYPE_APP_CRM_ID = 9
        const val TYPE_APP_IDUR = 10
    }
}
