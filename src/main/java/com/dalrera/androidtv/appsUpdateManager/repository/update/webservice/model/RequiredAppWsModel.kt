/*
 * Deserialized required-app node that maps one-to-one onto RequiredAppsFilter.
 */
package com.dalrera.androidtv.appsUpdateManager.repository.update.webservice.model

import androidx.annotation.Keep
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.RequiredAppsFilter
import kotlinx.serialization.Serializable

/**
 * Web service Data Class to deserialize required app JSON nodes.
 */
@Serializable
@Keep
data class RequiredAppWsModel(
    val bundleId: String,
    val minVersionCode: Long?,
    val maxVersionCode: Long?
) {
    /**
     * Unlike DownloadInfoWsModel, missing version bounds get no default, so a null minVersionCode
     * or maxVersionCode passes through as null.
     */
    fun toRequiredAppsFilter() =
        RequiredAppsFilter(
            bundleId = bundleId,
            minVersionCode = minVersionCode,
            maxVersionCode = maxVersionCode
        )
}
