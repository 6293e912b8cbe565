package com.dalrera.androidtv.appsUpdateManager.app.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.scheduling.AutoInstallWorkerProvider
import com.dalrera.android.services.common.api.data.DataResult
import app.configuration2.Configuration2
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

    private val configProvider by lazy { AutoInstallWorkerProvider.configManager() }
    private val configManager by lazy { AutoInstallWorkerProvider.configManager() }
    private val downloadRepository by lazy { AutoInstallWorkerProvider.downloadRepository() }
    private val appInstaller by lazy { AutoInstallWorkerProvider.appInstaller() }
    private val configRepository by lazy { AutoInstallWorkerProvider.configRepository() }
    private val analytics by lazy { AutoInstallWorkerProvider.analytics() }

    @Throws(IOException::class, NoSuchAlgorithmException::class)
    private suspend fun fetchDownload(config: Configuration2): Download {
        // Same tag format as ApplicationUpgradeWorker, so both workers produce the same tag for
        // the same build.
        val tagForUnicity = "${config.bundleId}:${config.versionCode}:${config.apkDownloadInfo.getChecksum()}"
        val res = downloadRepository.downloadApk(
            DownloadRequest(
                uri = config.apkDownloadInfo.getUri(),
                checksum = config.apkDownloadInfo.getChecksum(),
                sizeBytes = config.apkDownloadInfo.getSizeBytes(),
                tagForUnicity = tagForUnicity
            )
        )
        // Rethrown so the catch in doWork handles download failures.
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
        val res = appInstaller.installPackage(
            bundleId = bundleId,
            targetVersionCode = versionCode,
            currentInstalledVersionCode = currentInstalledVersionCode,
            inputStream = inputStream,
            sizeBytes = downloadedSizeBytes
        )
        when (res) {
            is DataResult.Success -> Unit
            is DataResult.Failure -> throw res.error
        }
    }

    override suspend fun doWork(): Result {
        // Recorded before any step, so a run is counted even when the configuration cannot be
        // obtained.
        analytics.trackEvent("auto_install_worker_start")
        // Any Throwable ends in a failure without output data, so unlike ApplicationUpgradeWorker
        // no error code is reported.
        return try {
            // A null configuration becomes an exception, and the catch turns it into a failure.
            val config = configManager.waitForRefresh() ?: throw Exception("Can't retrieve configuration")
            // Read before installing, so the installer gets the pre-install version. This is null
            // when the package is absent.
            val currentInstalledVersionCode = configRepository.readPackageInfo(config.bundleId)?.versionCode
            val download = fetchDownload(config)
            val inputStream = download.inputStream ?: throw NullPointerException("inputStream shouldn't be null")
            installFromStream(
                bundleId = config.bundleId,
                versionCode = config.versionCode,
                currentInstalledVersionCode = currentInstalledVersionCode,
                inputStream = inputStream,
                downloadedSizeBytes = download.downloadedSizeBytes
            )
            // Reached only after a successful install.
            downloadRepository.cancelDownload(download)
            Result.success()
        } catch (error: Throwable) {
            Result.failure()
        }
    }
}
