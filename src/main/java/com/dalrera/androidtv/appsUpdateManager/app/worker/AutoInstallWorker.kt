/*
 * Installs the app described by the refreshed configuration, with no input data needed. It waits
 * for the configuration, records the installed version, downloads the configured apk and installs
 * it from the stream. The download is released in a finally block whether or not the install
 * succeeds. Any failure becomes a plain Result.failure() with no error code attached.
 */
package com.dalrera.androidtv.appsUpdateManager.app.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.analytics.AnalyticsTracker
import app.download.DownloadRepository
import app.install2.AppInstaller
import app.packages.PackageVersionReader
import com.dalrera.android.services.common.api.data.DataResult
import app.configuration.Configuration as Configuration2
import app.download2.Download
import app.download2.DownloadRequest
import org.slf4j.LoggerFactory
import java.io.IOException
import java.io.InputStream
import java.security.NoSuchAlgorithmException

class AutoInstallWorker(private val appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    companion object {
        init {
            LoggerFactory.getLogger(AutoInstallWorker::class.java)
        }
    }

    private val configProvider by required { this }
    private val configManager by required { provideConfigSource() }
    private val downloadRepository by required { downloadRepository.value as DownloadRepository }
    private val appInstaller by required { appInstaller.value as AppInstaller }
    private val configRepository by required { packageLookup.value as PackageVersionReader }
    /**
     * The cast throws ClassCastException if the supplied value is not an AnalyticsTracker.
     */
    private val analytics by required { provideConnectivityRepository() as AnalyticsTracker }

    @Throws(IOException::class, NoSuchAlgorithmException::class)
    private suspend fun fetchDownload(config: Configuration2): Download {
        // The tag is built the same way as in ApplicationUpgradeWorker, for example
        // "com.example.app:42:abc".
        val tagForUnicity = "${config.bundleId}:${config.versionCode}:${config.apkDownloadInfo.checksum}"
        val res = downloadRepository.downloadApk(
            DownloadRequest(
                uri = config.apkDownloadInfo.uri,
                checksum = config.apkDownloadInfo.checksum,
                sizeBytes = config.apkDownloadInfo.sizeBytes,
                tagForUnicity = tagForUnicity
            )
        )
        // Rethrowing lets doWork's catch turn a failed download into a failed result.
        return when (res) {
            is DataResult.Success -> res.result
            is DataResult.Failure -> throw res.error
        }
    }

    private suspend fun installFromStream(
        bundleId: String,
        versionCode: Long,
        currentInstalledVersionCode: Long?,
        inputStream: InputStream,
        downloadedSizeBytes: Long,
    ) {
        // A null previous version tells the installer that the package is not yet installed.
        val res = appInstaller.installPackage(
            title = bundleId,
            newVersion = versionCode,
            previousVersion = currentInstalledVersionCode,
            packageData = inputStream,
            packageSize = downloadedSizeBytes
        )
        when (res) {
            is DataResult.Success -> Unit
            is DataResult.Failure -> throw res.error
        }
    }

    override suspend fun doWork(): Result {
        // This event is sent before any work starts, so it is also recorded for runs that fail.
        analytics.trackEvent("auto_install_worker_start")
        return try {
            // A null configuration is turned into an exception so that it ends up in the catch
            // below.
            val config = configManager.waitForRefresh() ?: throw Exception("Can't retrieve configuration")
            // Null when the package is not installed. The value is read before downloading and
            // passed as the previous version.
            val currentInstalledVersionCode = configRepository.readPackageInfo(config.bundleId)?.versionCode
            val download = fetchDownload(config)
            // Only a download that was obtained reaches this try. A failure inside fetchDownload
            // has nothing to release and goes straight to the outer catch.
            try {
                // A missing stream throws inside the try, so the finally block still releases the
                // download.
                val inputStream = download.inputStream ?: throw NullPointerException("inputStream shouldn't be null")
                installFromStream(
                    bundleId = config.bundleId,
                    versionCode = config.versionCode,
                    currentInstalledVersionCode = currentInstalledVersionCode,
                    inputStream = inputStream,
                    downloadedSizeBytes = download.downloadedSizeBytes
                )
            } finally {
                // Reached after the install, whether or not it succeeded.
                downloadRepository.cancelDownload(download)
            }
            Result.success()
        } catch (error: Throwable) {
            // Every Throwable, including an install failure rethrown after the finally block,
            // becomes a failure with no output data.
            Result.failure()
        }
    }
}
