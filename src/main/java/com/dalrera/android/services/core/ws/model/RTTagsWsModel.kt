/*
 * Serializable wrapper that sends a batch of RTTagWsModel entries under a single tags list.
 */
package com.dalrera.android.services.core.ws.model

import kotlinx.serialization.Serializable

@Serializable
internal data class RTTagsWsModel (
    val tags:List<RTTagWsModel>
)
