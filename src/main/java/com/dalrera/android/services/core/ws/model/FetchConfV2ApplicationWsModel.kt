/*
 * Serializable model of an application identified by its id, version code and version name.
 */
package com.dalrera.android.services.core.ws.model

import kotlinx.serialization.Serializable

/**
 * No defaults, so kotlinx decoding fails if any field is absent.
 */
@Serializable
data class FetchConfV2ApplicationWsModel(var id: String,
                                         var versionCode: Long,
                                         var versionName: String)
