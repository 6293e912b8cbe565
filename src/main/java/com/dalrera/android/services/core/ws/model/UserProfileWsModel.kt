/*
 * Serializable wire form of a user profile, converted to and from UserProfile: the timestamp
 * travels as a compact-formatted string and lastName maps to name, while srr is never filled from
 * or passed to UserProfile.
 */
package com.dalrera.android.services.core.ws.model

import com.dalrera.android.services.common.api.data.UserProfile
import kotlinx.serialization.Serializable
import service.DateUtils

@Serializable
data class UserProfileWsModel (
    val timestamp: String? = null,
    val idAsc: String? = null,
    val logins: List<String>? = null,
    val title: String? = null,
    val firstName: String? = null,
    val name: String? = null,
    val srr : Boolean? = null
) {
    constructor(userProfile: UserProfile) : this(
        timestamp = DateUtils.formatCompact(userProfile.timestamp),
        idAsc = userProfile.idAsc,
        logins = userProfile.logins,
        title = userProfile.title,
        firstName = userProfile.firstName,
        name = userProfile.lastName
    )

    /**
     * Computed on every access, building a new UserProfile by parsing the timestamp string back.
     */
    val userProfile: UserProfile
        get() = UserProfile(
            DateUtils.parseCompact(timestamp),
            idAsc,
            logins,
            title,
            firstName,
            name
        )

    override fun toString(): String {
        return ""
    }
}
