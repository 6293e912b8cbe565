/*
 * Converts identities between the library's Identity form and the web service's serialized form,
 * mapping integer identity types to string codes and back. The secondary constructor builds the
 * wire model from an Identity, and identityType and libraryUserProfile read the received fields
 * back into library types. Both toString overrides return an empty string, so identity values and
 * profiles never appear in logs.
 */
package com.dalrera.android.services.core.ws.model

import androidx.annotation.RestrictTo
import com.dalrera.android.services.common.api.data.Identity
import com.dalrera.android.services.common.api.data.UserProfile
import kotlinx.serialization.Serializable

/**
 * Model representing an identification
 */
@Serializable
class IdentityWsModel(
    val type: String? = null,
    val value: String? = null,
    val isNetworkAuthenticated: Boolean? = null,
    val userProfile: UserProfileWsModel? = null
) {

    /**
     * Ten of these codes are matched in both toTypeValue and identityType, so a new type needs a
     * branch in each before it survives a round trip.
     */
    companion object {
        const val TYPE_NETWORK_MSISDN_VALUE = "MSISDN"
        const val TYPE_NETWORK_NDI_VALUE = "NDI"
        const val TYPE_APP_SFR_VALUE = "LOGIN_SFR"
        const val TYPE_APP_NC_VALUE = "LOGIN_NC"
        const val TYPE_APP_OMT_VALUE = "LOGIN_OMT"
        const val TYPE_APP_PT_VALUE = "LOGIN_PT"
        const val TYPE_APP_MAILBOX_SFR_VALUE = "MAILBOX_SFR" // mailbox sfr
        const val TYPE_APP_LOGIN_VALUE = "LOGIN" // Generic identity
        const val TYPE_APP_NEXT_VALUE = "LOGIN_NEXT"
        const val TYPE_APP_CRM_ID_VALUE = "CRM_ID" // CRM ID
        const val TYPE_APP_IDUR_VALUE = "IDUR" // IdUr
        /**
         * Returns null for any type without a branch here, so such an identity is sent with a null
         * type, which identityType then reads back as TYPE_APP_LOGIN.
         */
        internal fun toTypeValue(identityType: Int): String? {
            return when (identityType) {
                Identity.TYPE_NETWORK_MSISDN -> TYPE_NETWORK_MSISDN_VALUE
                Identity.TYPE_NETWORK_NDI -> TYPE_NETWORK_NDI_VALUE
                Identity.TYPE_APP_SFR -> TYPE_APP_SFR_VALUE
                Identity.TYPE_APP_NC -> TYPE_APP_NC_VALUE
                Identity.TYPE_APP_OMT -> TYPE_APP_OMT_VALUE
                Identity.TYPE_APP_PT -> TYPE_APP_PT_VALUE
                Identity.TYPE_APP_MAILBOX_SFR -> TYPE_APP_MAILBOX_SFR_VALUE
                Identity.TYPE_APP_NEXT -> TYPE_APP_NEXT_VALUE
                Identity.TYPE_APP_CRM_ID -> TYPE_APP_CRM_ID_VALUE
                Identity.TYPE_APP_IDUR -> TYPE_APP_IDUR_VALUE
                else -> null
            }
        }
    }

    /**
     * Recomputed on every read from type; matching is exact and case-sensitive, so a null type,
     * "LOGIN" or a lower-case "msisdn" all yield TYPE_APP_LOGIN.
     */
    @get:Identity.Type
    val identityType: Int
        get() {
            // Unknown or generic values fall back to the generic login type
            return when (type) {
                TYPE_NETWORK_MSISDN_VALUE -> Identity.TYPE_NETWORK_MSISDN
                TYPE_NETWORK_NDI_VALUE -> Identity.TYPE_NETWORK_NDI
                TYPE_APP_SFR_VALUE -> Identity.TYPE_APP_SFR
                TYPE_APP_NC_VALUE -> Identity.TYPE_APP_NC
                TYPE_APP_OMT_VALUE -> Identity.TYPE_APP_OMT
                TYPE_APP_PT_VALUE -> Identity.TYPE_APP_PT
                TYPE_APP_MAILBOX_SFR_VALUE -> Identity.TYPE_APP_MAILBOX_SFR
                TYPE_APP_NEXT_VALUE -> Identity.TYPE_APP_NEXT
                TYPE_APP_CRM_ID_VALUE -> Identity.TYPE_APP_CRM_ID
                TYPE_APP_IDUR_VALUE -> Identity.TYPE_APP_IDUR
                else -> Identity.TYPE_APP_LOGIN
            }
        }

    /**
     * Null when no profile was received; otherwise the value comes from UserProfileWsModel's own
     * conversion.
     */
    val libraryUserProfile: UserProfile?
        get() = userProfile?.userProfile

    /**
     * Restricted to library use; the type passes through toTypeValue, so an Identity of
     * TYPE_APP_LOGIN is stored with a null type, and the profile is wrapped only when one is
     * present.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    constructor(identity: Identity) : this(
        type = toTypeValue(
            identity.type
        ),
        value = identity.userId,
        isNetworkAuthenticated = identity.isNetworkAuthenticated,
        userProfile = identity.userProfile?.let { UserProfileWsModel(it) }
    )

    // Content is intentionally not exposed in logs
    override fun toString(): String = ""
}
