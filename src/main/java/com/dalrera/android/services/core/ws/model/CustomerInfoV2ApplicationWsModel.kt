/*
 * Serializable application id, version code and version name, sent as one part of a request body.
 */
package com.dalrera.android.services.core.ws.model

import kotlinx.serialization.Serializable

@Serializable
internal data class CustomerInfoV2ApplicationWsModel(val id: String, val versionCode: Long, val versionName: String)
