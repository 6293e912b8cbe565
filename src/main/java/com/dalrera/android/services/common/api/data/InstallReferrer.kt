package com.dalrera.android.services.common.api.data

/**
 * How the app was installed: [source] is the installer package, [detail] the store's referrer.
 */
data class InstallReferrer(
    val source: String,
    val detail: String?,
)
