package com.dalrera.android.services.core.ws.model

import com.dalrera.android.services.core.internal.data.Os
import kotlinx.serialization.Serializable

/**
 * Web service model for [Os]
 */
@Serializable
internal data class OsWsModel(
    /**
     * OS type, Android, Mac OS, iOS, ...
     */
    val name: String? = null,

    /**
     * OS versions
     */
    val versionName: String? = null,

    /**
     * OS major version
     */
    val versionCode: Int? = null
) {
    /**
     * Maps an Os field by field; the JSON keys come from the property names declared here, not
     * from Os.
     */
    constructor(os: Os) : this(os.name, os.versionName, os.versionCode)
}
