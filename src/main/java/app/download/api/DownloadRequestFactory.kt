package app.download.api

import app.download2.DownloadRequest
import okhttp3.Request

/**
 * Turns a download request into the HTTP request that fetches its file.
 */
class DownloadRequestFactory {
    fun create(request: DownloadRequest): Request = Request.Builder().url(request.uri).get().build()
}
