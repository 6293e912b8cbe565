/*
 * Streams one firmware download as states: Active first, then Successful, or Failure with the
 * caught exception. The file goes to firmware/<bundleId>-<versionName>.bin under the app's files.
 * The collecting job and the HTTP call are kept so that cancel can stop both.
 */
package app.appupdates2

import android.content.Context
import app.analytics.AnalyticsTracker
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Update
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.job
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * Downloads a firmware's file from its configuration URL into the app's files, one at a time;
 * [cancel] stops the running download.
 */
class DownloadRepository(
    private val context: Context,
    private val reportDataService: AnalyticsTracker,
) {
    private val client = OkHttpClient()

    /**
     * Volatile because cancel may run on a different thread from the collector.
     */
    @Volatile
    private var running: Job? = null

    @Volatile
    private var call: Call? = null

    fun getUpdate(firmware: Update.Firmware): Flow<FileRepository.UpdateState> = flow {
        running = currentCoroutineContext().job
        emit(FileRepository.UpdateState.Active)
        val result = runCatching {
            val file = File(File(context.filesDir, "firmware").apply { mkdirs() }, "${firmware.bundleId}-${firmware.versionName}.bin")
            // Any failure, including a non-2xx status or a missing body, is caught by runCatching
            // and becomes the Failure state instead of an exception of the flow. For example, a
            // 404 ends as Failure with the message "HTTP 404".
            client.newCall(Request.Builder().url(firmware.configUrl).build()).also { call = it }.execute().use { response ->
                val body = response.body
                check(response.isSuccessful && body != null) { "HTTP ${response.code}" }
                file.outputStream().use { body.byteStream().copyTo(it) }
            }
        }
        running = null
        emit(
            result.fold(
                onSuccess = { FileRepository.UpdateState.Successful },
                onFailure = { FileRepository.UpdateState.Failure(it) },
            )
        )
    }

    fun cancel() {
        running?.cancel()
        call?.cancel()
    }
}
