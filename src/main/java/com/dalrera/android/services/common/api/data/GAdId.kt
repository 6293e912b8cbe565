package com.dalrera.android.services.common.api.data

/**
 * The Google advertising id and whether it is enabled and authorised (table GAdId).
 */
data class GAdId(
    val id: Long,
    val googleAdIdEnabled: Boolean,
    val googleAdIdAuthorized: Boolean,
    val googleAdId: String?,
)
