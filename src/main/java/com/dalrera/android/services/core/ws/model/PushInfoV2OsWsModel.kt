/*
 * Kotlinx-serializable operating system name and version, nested as the os field of the push
 * request.
 */
package com.dalrera.android.services.core.ws.model

import kotlinx.serialization.Serializable

@Serializable
internal data class PushInfoV2OsWsModel(
    val name: String,
    val versionName: String
)
