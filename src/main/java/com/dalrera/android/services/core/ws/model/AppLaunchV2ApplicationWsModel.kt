/*
 * Application id and version. None of the fields has a default, so all three must be present when
 * decoding.
 */
package com.dalrera.android.services.core.ws.model

import kotlinx.serialization.Serializable

@Serializable
internal data class AppLaunchV2ApplicationWsModel(
    var id: String,
    var versionCode: Long,
    var versionName: String
)
