/*
 * Serializable destination arguments: versionCode and autoUpdate are required, the other two
 * default to null.
 */
package com.dalrera.androidtv.appsUpdateManager.ui.navigation

import kotlinx.serialization.Serializable

@Serializable
data class AppInfoRoute(
    val bundleId: String? = null,
    val versionCode: Long,
    val autoUpdate: Boolean,
    val fipOrigin: String? = null
)
