/*
 * Runs one requested app install or update as a WorkManager job: reads the bundle id and version
 * code from the input data, skips the work if that version is already installed, looks up the
 * update's apk download info, downloads it, and installs it from the downloaded stream. The whole
 * pipeline runs inside runCatching, so every thrown error ends up in one onFailure branch. That
 * branch releases any download already obtained and returns an ErrorCode ordinal. On success the
 * downloaded data is released and a broadcast announces the installed app.
 */
package com.dalrera.androidtv.appsUpdateManager.app.worker

import app.analytics.AnalyticsTracker as AnalyticsHelper
import android.content.Context
import android.content.Intent
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.hasKeyWithValueOfType
import com.dalrera.android.services.common.api.data.DataResult
import com.dalrera.androidtv.appsUpdateManager.repository.download.model.DownloadInfo
import app.download.DownloadRepository
import errors.NetworkException
import errors.StorageException
import errors.ValidationException
import app.download2.Download
import app.download2.DownloadRequest
import errors.AlreadyUpToDateException
import errors.AppUpdateNotFoundException
import errors.DownloadNotFoundException
import errors.ErrorCode
import app.install2.AppInstaller
import org.slf4j.LoggerFactory
import app.packages.PackageVersionReader as ConfigRepository
import appupdates.sync.UpdatesRepository as UpdateRepository
import app.error.ErrorMessageException
import java.io.IOException
import java.io.InputStream
import java.util.HashMap

/**
 * Worker installing a requested application update: downloads the apk, installs it,
 * then broadcasts the successful installation to other modules.
 */
class ApplicationUpgradeWorker(private val appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    companion object {
        init {
            LoggerFactory.getLogger(ApplicationUpgradeWorker::class.java)
        }
    }

    private val appUpdateRepository by required { this }
    /**
     * If the supplied value is not of the declared type, the as cast throws ClassCastException.
     */
    private val configRepository: ConfigRepository by required { packageLookup.value as ConfigRepository }
    private val updateRepository: UpdateRepository by required { provideUpdatesDataSource() }
    private val downloadRepository: DownloadRepository by required { downloadRepository.value as DownloadRepository }
    private val appInstaller: AppInstaller by required { appInstaller.value as AppInstaller }
    private val analytics: AnalyticsHelper by required { provideConnectivityRepository() }

    /**
     * The unicity tag joins bundle id, version code and checksum, so bundle "com.example.app",
     * version 42 and checksum "abc" give "com.example.app:42:abc".
     */
    private suspend fun fetchDownload(bundleId: String, versionCode: Long, info: DownloadInfo): Download {
        val tagForUnicity = "$bundleId:$versionCode:${info.checksum}"
        val res = downloadRepository.downloadApk(
            DownloadRequest(
                sizeBytes = info.sizeBytes,
                tagForUnicity = tagForUnicity,
                uri = info.uri,
                checksum = info.checksum
            )
        )
        // A Failure is rethrown rather than returned, so doWork maps its type to an ErrorCode.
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
        // The bundle id is passed as the installer title, and a null previous version means a
        // first install.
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
        // This is declared outside runCatching so that onFailure can release a download that was
        // obtained before a later step failed.
        var download: Download? = null
        return runCatching {
            val bundleId = inputData.getString("bundleId") ?: throw IllegalArgumentException("No bundle id found for upgrade work")
            // The type check is required because getLong returns its 0 default both for a missing
            // key and for a versionCode stored as another type.
            if (inputData.hasKeyWithValueOfType<Long>(
                    "versionCode"
                ).not()
            ) {
                throw IllegalArgumentException("No version code found for upgrade work")
            }
            val versionCode = inputData.getLong("versionCode", 0L)

            // bail if already up to date
            if (configRepository.isInstalledAtLeast(versionCode, bundleId)) {
                // The current version is read only for analytics here. The thrown error becomes
                // ALREADY_UP_TO_DATE in onFailure, and since no download exists yet, nothing is
                // cancelled.
                val currentVersionCode = configRepository.readPackageInfo(bundleId)?.versionCode
                val analyticsData = HashMap<String, String>().apply {
                    this["customString10"] = bundleId
                    this["customString11"] = versionCode.toString()
                    currentVersionCode?.also { this["customString12"] = it.toString() }
                }
                val error = AlreadyUpToDateException(message = "Application already up to date")
                analytics.trackError(
                    eventName = "update_requested",
                    screenName = "app:${error.message}",
                    error = error,
                    data = analyticsData
                )
                throw error
            }

            // Null means the package is not installed. This value picks the analytics event and is
            // also handed to the installer as the previous version.
            val currentInstalledVersionCode = configRepository.readPackageInfo(bundleId)?.versionCode

            // With nothing installed the event is install_requested; with version 41 installed it
            // is update_requested and customString12 is "41".
            val analyticsEventName = when (currentInstalledVersionCode) {
                null -> "install_requested"
                else -> "update_requested"
            }
            analytics.trackEvent(
                eventName = analyticsEventName,
                screenName = "$bundleId - $versionCode",
                data = HashMap<String, String>()
                    .apply {
                        this["customString10"] = bundleId
                        this["customString11"] = versionCode.toString()
                        currentInstalledVersionCode?.also { this["customString12"] = currentInstalledVersionCode.toString() }
                    }
            )

            // retrieve manifest for requested version and get apk download information
            val appUpdate = updateRepository.findLatestUpdate(bundleId, versionCode)
                ?: throw AppUpdateNotFoundException("Can't retrieve requested appUpdate for $bundleId (v$versionCode)")

            // A missing update and an update without apk info are kept apart so that they map to
            // different error codes.
            val downloadInfo = appUpdate.apkDownloadInfo
                ?: throw DownloadNotFoundException("Unknown download information for requested app update $bundleId (v$versionCode)")

            // download to local storage
            val fetchedDownload = fetchDownload(bundleId, versionCode, downloadInfo)
            // The download is stored before installing, so an install failure still reaches the
            // release in onFailure.
            download = fetchedDownload

            val inputStream = fetchedDownload.inputStream
            requireNotNull(inputStream) { "InputStream shouldn't be null" }
            installFromStream(
                bundleId = bundleId,
                versionCode = versionCode,
                currentInstalledVersionCode = currentInstalledVersionCode,
                inputStream = inputStream,
                downloadedSizeBytes = fetchedDownload.downloadedSizeBytes
            )
            // The download is released only after a successful install. Any earlier exception
            // skips this line and is released by onFailure instead.
            downloadRepository.cancelDownload(fetchedDownload)
            appUpdate
        }.fold(
            onSuccess = { appUpdate ->
                appContext.sendBroadcast(
                    Intent("com.dalrera.androidtv.myapps.INSTALL_SUCCESS").apply {
                        // Because sendBroadcast is given a receiver permission, only receivers
                        // that hold UPDATE_MANAGER get these extras.
                        putExtra("appName", appUpdate.appName)
                        putExtra("bundleId", appUpdate.bundleId)
                        putExtra("versionCode", appUpdate.versionCode)
                        putExtra("versionName", appUpdate.versionName)
                    },
                    "com.dalrera.androidtv.myapps.permission.UPDATE_MANAGER"
                )
                Result.success()
            },
            onFailure = { error ->
                // release the download obtained before the failure, if any
                download?.let { downloadRepository.cancelDownload(it) }
                when (error) {
                    is AlreadyUpToDateException -> ErrorCode.ALREADY_UP_TO_DATE
                    is AppUpdateNotFoundException -> ErrorCode.APP_UPDATE_NOT_FOUND
                    is DownloadNotFoundException -> ErrorCode.DOWNLOAD_NOT_FOUND
                    is ValidationException -> ErrorCode.INSUFFICIENT_SPACE
                    is NetworkException -> ErrorCode.DOWNLOAD_NETWORK_ERROR
                    is StorageException -> ErrorCode.DOWNLOAD_STORAGE_ERROR
                    is ErrorMessageException -> ErrorCode.SIGNATURE_ERROR
                    is IOException -> ErrorCode.STORAGE_ERROR
                    else -> ErrorCode.GENERIC_ERROR
                }.let {
                    // The when branches are tested top to bottom, so the first matching type wins.
                    // The output carries the enum ordinal, so reordering ErrorCode changes the
                    // numbers that readers of errorCodeKey receive.
                    Result.failure(
                        Data.Builder()
                            .putInt("errorCodeKey", it.ordinal)
                            .build()
                    )
                }
            }
        )
    }
}
