/*
 * Deserialized download node that converts into the internal DownloadInfo.
 */
package com.dalrera.androidtv.appsUpdateManager.repository.update.webservice.model

import androidx.annotation.Keep
import com.dalrera.androidtv.appsUpdateManager.repository.download.model.DownloadInfo
import kotlinx.serialization.Serializable

/**
 * Web service Data Class to deserialize download information JSON nodes.
 */
@Serializable
@Keep
data class DownloadInfoWsModel(
    val inStore: Boolean?,
    val url: String?,
    val checksum: String?,
    val size: Long?
) {
    /**
     * Each absent field gets a fixed default: a node with only url set gives sizeBytes 0, inStore
     * false and an empty checksum.
     */
    fun toDownloadInfo() = DownloadInfo(
        uri = url ?: "",
        sizeBytes = size ?: 0,
        inStore = inStore ?: false,
        checksum = checksum ?: ""
    )
}
