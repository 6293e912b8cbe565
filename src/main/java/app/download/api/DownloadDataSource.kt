package app.download.api

import app.download2.Download
import app.download2.DownloadRequest
import com.dalrera.android.services.common.api.data.DataResult

/**
 * Downloads the APKs to install and keeps them until they are released.
 */
interface DownloadDataSource {
    suspend fun downloadApk(request: DownloadRequest): DataResult<Download, Throwable>

    suspend fun cancelDownload(download: Download)

    suspend fun removeAllDownloads()
}
