/*
 * Serializable destination arguments: bundleId and versionCode are required, and uri defaults to
 * null.
 */
package com.dalrera.androidtv.appsUpdateManager.ui.navigation

import kotlinx.serialization.Serializable

@Serializable
data class AppReleaseNoteRoute(
    val uri: String? = null,
    val bundleId: String,
    val versionCode: Long
)
