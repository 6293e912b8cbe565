/*
 * Serves each request from cache/downloads when the file for its tag already has the expected size
 * and SHA-256 hash. Otherwise it fetches the file, streams it to disk while the downloads flow
 * carries its percent, and checks it again. Progress entries are keyed by tag, so each download
 * has at most one entry, and that entry is removed when its transfer ends, whatever the outcome.
 */
package app.download

import android.content.Context
import app.di.UpdateChecker
import app.download.api.DownloadDataSource
import app.download.api.DownloadRequestFactory
import app.download2.Download
import app.download2.DownloadProgress
import app.download2.DownloadRequest
import app.download2.DownloadState
import app.download2.Downloading
import app.error.ErrorMessageException
import com.dalrera.android.services.common.api.data.DataResult
import errors.NetworkException
import errors.StorageException
import errors.ValidationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.MessageDigest

/**
 * Downloads each APK once into the app's cache, under a file named after its unicity tag, and
 * checks its size and SHA-256 checksum before handing it out. Failures are a [NetworkException]
 * (transfer), a [StorageException] (disk), a [ValidationException] (not enough space) or an
 * [ErrorMessageException] (size or checksum mismatch).
 */
class DownloadRepository(
    private val context: Context,
    private val requestFactory: DownloadRequestFactory,
    private val updateChecker: UpdateChecker,
) : DownloadDataSource {

    /**
     * Recomputed on each access. removeAllDownloads deletes the directory, and fetch recreates it
     * on the next download.
     */
    private val directory: File
        get() = File(context.cacheDir, "downloads")

    /** The downloads under way, with their progress. */
    val downloads = MutableStateFlow<List<DownloadState>>(emptyList())

    /**
     * Blocking file and network work runs on the IO dispatcher. Any exception from fetch is
     * returned as Failure, not thrown.
     */
    override suspend fun downloadApk(request: DownloadRequest): DataResult<Download, Throwable> =
        withContext(Dispatchers.IO) {
            runCatching { fetch(request) }.fold(
                onSuccess = { DataResult.Success(it) },
                onFailure = { DataResult.Failure(it) },
            )
        }

    private fun fetch(request: DownloadRequest): Download {
        val file = fileOf(request.tagForUnicity)
        // A cached file that matches costs one hash pass and no network.
        if (!file.exists() || !file.matches(request)) {
            if (!directory.exists() && !directory.mkdirs()) throw StorageException("Can't create ${directory.path}")
            if (directory.usableSpace < request.sizeBytes) throw ValidationException("Insufficient space for ${request.sizeBytes} bytes")
            val client = updateChecker.components.apiService.value as OkHttpClient
            val response = try {
                client.newCall(requestFactory.create(request)).execute()
            } catch (e: IOException) {
                throw NetworkException(e.message ?: "Download of ${request.uri} failed")
            }
            response.use {
                val body = it.body
                if (!it.isSuccessful || body == null) throw NetworkException("Download of ${request.uri} failed: HTTP ${it.code}")
                // Carries timestamp 0 and no stream; it only labels this download's progress
                // entry.
                val download = Download(0, request.tagForUnicity, request.uri)
                try {
                    file.outputStream().use { output ->
                        body.byteStream().use { input ->
                            val buffer = ByteArray(8192)
                            var copied = 0L
                            // Starts at -1 so that the first buffer's percent counts as a change.
                            var percent = -1
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                output.write(buffer, 0, read)
                                copied += read
                                // Reported once a percent, not at each buffer.
                                val progress = DownloadProgress(request.sizeBytes, copied)
                                if (progress.percent == percent) continue
                                percent = progress.percent
                                // Drops this tag's old entry and appends the new one, so entries
                                // of other downloads stay but their order can change.
                                downloads.update { list -> list.filter { it.download.tagForUnicity != request.tagForUnicity } + Downloading(progress, download) }
                            }
                        }
                    }
                } catch (e: IOException) {
                    // The partial file is removed before the error is thrown, so the cache keeps
                    // no half-written file from this attempt.
                    file.delete()
                    throw StorageException(e.message ?: "Can't write ${file.path}")
                } finally {
                    // Runs on success and failure alike, so a finished transfer leaves no entry in
                    // the flow.
                    downloads.update { list -> list.filter { it.download.tagForUnicity != request.tagForUnicity } }
                }
            }
            // The fresh file is hashed again. A size or hash mismatch deletes it, so the next call
            // fetches it anew.
            if (!file.matches(request)) {
                file.delete()
                throw ErrorMessageException("Size or checksum of ${request.uri} does not match")
            }
        }
        // Opens a new stream on the file for each call; the caller owns it, and cancelDownload
        // closes it.
        return Download(file.lastModified(), request.tagForUnicity, request.uri, FileInputStream(file), file.length())
    }

    /**
     * The download of a unicity tag, named after the tag with every other character than letters,
     * digits, dots, dashes and underscores replaced.
     */
    private fun fileOf(tag: String) = File(directory, tag.replace(UNSAFE_CHARACTERS, "_") + ".apk")

    /**
     * The size test comes first, so a file of the wrong length is never hashed. The hash is
     * lowercase hex (byte 0x0a becomes "0a") and is compared ignoring case, so an uppercase
     * checksum also matches.
     */
    private fun File.matches(request: DownloadRequest): Boolean {
        if (length() != request.sizeBytes) return false
        val digest = MessageDigest.getInstance("SHA-256")
        inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }.equals(request.checksum, ignoreCase = true)
    }

    /**
     * Closes the handed-out stream, then deletes the cached file, so the next download of that tag
     * fetches again. A Download without a tag only has its stream closed.
     */
    override suspend fun cancelDownload(download: Download) {
        withContext(Dispatchers.IO) {
            download.inputStream?.close()
            download.tagForUnicity?.let { tag ->
                fileOf(tag).delete()
            }
        }
    }

    override suspend fun removeAllDownloads() {
        withContext(Dispatchers.IO) { directory.deleteRecursively() }
    }

    private companion object {
        /**
         * For example, tag a/b:1 names the file a_b_1.apk.
         */
        val UNSAFE_CHARACTERS = Regex("[^A-Za-z0-9._-]")
    }
}
