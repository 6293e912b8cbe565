/*
 * Serializable application payload whose fields are all nullable and default to null, so JSON that
 * leaves out any of these keys still decodes.
 */
package com.dalrera.android.services.core.ws.model

import com.dalrera.android.services.core.internal.data.Application
import kotlinx.serialization.Serializable

@Serializable
data class ApplicationWsModel(
    val id: String? = null,
    val versionName: String? = null,
    val versionCode: Long? = null,
    val pushConnector: String? = null,
    val pushToken: String? = null,
    val pushId: String? = null,
    val pushSettings: String? = null
) {
    /**
     * Builds the payload from an Application by passing its seven fields, in declaration order, to
     * the primary constructor.
     */
    constructor(application: Application) : this(
        application.id,
        application.versionName,
        application.versionCode,
        application.pushConnector,
        application.pushToken,
        application.pushId,
        application.pushSettings
    )
}
