package com.dalrera.android.services.common.api.data

/**
 * The profile of a user identity as the services back end knows it; [timestamp] is in milliseconds.
 */
data class UserProfile(
    val timestamp: Long,
    val idAsc: String?,
    val logins: List<String>?,
    val title: String?,
    val firstName: String?,
    val lastName: String?
) {
    // Content is not exposed in logs
    override fun toString(): String = ""
}
