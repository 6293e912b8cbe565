package com.dalrera.android.services.core.internal.data

/**
 * What the services back end is told of this app, with its push registration once there is one.
 */
data class Application(
    val id: String,
    val versionName: String?,
    val versionCode: Long,
    var pushConnector: String? = null,
    var pushToken: String? = null,
    var pushId: String? = null,
    var pushSettings: String? = null
)
