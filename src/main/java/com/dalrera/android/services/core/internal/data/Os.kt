package com.dalrera.android.services.core.internal.data

/**
 * The operating system: its type ("android", "androidtv"), release and API level.
 */
data class Os(
    val name: String,
    val versionName: String?,
    val versionCode: Int?
)
