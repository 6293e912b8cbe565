/*
 * Coordinates firmware updates against a catalog kept in a local firmware database. The catalog
 * repository supplies entries and records their status. The download repository streams download
 * states, which createUpdateFlow turns into status writes, analytics events, installingState
 * changes and an emitted firmware on success. installFirmware takes the first such emission before
 * marking the entry Applied and sending a device command, so a download must succeed first.
 * collectUpdatableFirmware filters catalog entries by release window, device and user exclusions,
 * and version.
 */
package app.appupdates2

import app.analytics.AnalyticsTracker as AnalyticsSink
import android.content.Context
import android.os.Build
import app.firmware.db.toFirmware
import catalog.UpdateCatalogDownloader
import com.dalrera.androidtv.appsUpdateManager.repository.firmware.model.Status
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Update
import com.dalrera.androidtv.appsUpdateManager.ui.AppUpdatesCatalogActivity
import devicecontrol.DeviceController
import app.device3.UserInfo
import app.di.FirmwareVersionFetcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeout
import org.slf4j.LoggerFactory
import com.dalrera.androidtv.appsUpdateManager.repository.firmware.database.FirmwareUpdateDataBase

/** Handles installation of firmware. */
class FirmwareUpdateManager(
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher,
    val updateStore: FirmwareVersionFetcher,
    private val reportDataService: AnalyticsSink
) : FirmwareUpdateDataService {
    /**
     * The build type is checked on every read, so userdebug builds log under their own tag.
     */
    val logTag: String
        get() = if (Build.TYPE == "userdebug") "firmware.debuggable" else "firmware"

    /**
     * Created on first use; cancelUpdate and createUpdateFlow share this single instance.
     */
    private val firmwareRepository by lazy { DownloadRepository(context, reportDataService) }
    @get:JvmName("catalogRepositoryLazy")
    private val catalogRepository by lazy {
        // The DAO comes from the database for this context, and building it lazily puts off
        // opening the database until the first catalog call.
        val appUpdateDao = FirmwareUpdateDataBase.of(context).getFirmwareUpdateDao()
        UpdateCatalogDownloader(context, reportDataService, appUpdateDao)
    }

    /** True while a cancel runs. */
    val installingState = MutableStateFlow(false)

    /**
     * If the download ends without success, the flow completes empty and nothing is marked
     * Applied. If no catalog entry matches, the IllegalArgumentException from createUpdateFlow
     * propagates to the caller.
     */
    override suspend fun installFirmware(id: String?, version: String?) {
        val update = createUpdateFlow(id, version).firstOrNull()
        if (update != null) {
            getCatalogRepository().updateStatus(id, version, Status.Applied)
            (updateStore.components.deviceInfoProvider.value as DeviceController).sendDeviceCommand()
        }
    }

    override suspend fun cancelUpdate(id: String?, version: String?) {
        // The flag stays true for the whole cancel, up to the 60-second timeout, and is reset
        // afterwards whether the cancel failed or not.
        installingState.update { true }
        // runCatching also catches non-timeout exceptions from cancel, so none escape, and each of
        // them is reported below as a cancel timeout.
        val exceptionResult = runCatching {
            withTimeout(60000L) { firmwareRepository.cancel() }
        }
        if (exceptionResult.exceptionOrNull() != null) {
            // The id and version are each added only when non-null, so the event may carry an
            // empty map.
            val params = HashMap<String, String>()
            if (version != null) {
                params["customString10"] = version
            }
            if (id != null) {
                params["customString11"] = id
            }
            reportDataService.logEvent("firmware_update_cancel_timeout", "CancelTimeoutException", customParams = params)
        }
        installingState.update { false }
    }

    /**
     * The device version info is built anew for each entry that passes the release-window check.
     */
    override suspend fun collectUpdatableFirmware(): List<Update.Firmware> {
        val catalog = getCatalogRepository().getAllUpdates()

        val firmwareCatalog = catalog.map { it.toFirmware() }

        val updatableFirmware = ArrayList<Update.Firmware>()
        firmwareCatalog.forEach {
            // An entry is kept only if it is inside its release window, is not excluded by device
            // or operator, and is newer than the device firmware version.
            if (it.isOutsideReleaseWindow().not()) {
                if (!it.isExcludedByDevice(updateStore.buildFirmwareVersionInfo()) &&
                    !it.isExcludedByUser(UserInfo(AppUpdatesCatalogActivity.operator))) {
                    if (it.isNewerThanFirmware(updateStore.buildFirmwareVersionInfo().deviceFirmwareVersion)) {
                        updatableFirmware.add(it)
                    }
                }
            }
        }
        return updatableFirmware
    }

    /**
     * The flow is cold, so each collection looks up the catalog entry again and starts a new
     * download on ioDispatcher. It emits once for each Successful state.
     */
    override fun createUpdateFlow(id: String?, version: String?): Flow<Update.Firmware> = flow {
        // A missing entry raises IllegalArgumentException with this message when the flow is
        // collected, not when it is created.
        val updatableFirmware = requireNotNull(
            getCatalogRepository().getApk(id, version)
        ) { "Unable to find firmware to update" }

            val firmware = updatableFirmware.toFirmware()

            // Log firmware download
            reportDataService.logEvent(TrackingConstants.ACTION_DOWNLOAD, TrackingConstants.LABEL_DOWNLOAD, customParams = mapOf(
                "customString10" to firmware.versionName,
                "customString11" to firmware.bundleId
            ))

            firmwareRepository.getUpdate(firmware).collect { state ->
                when (state) {
                    is FileRepository.UpdateState.Active -> {
                        installingState.value = true
                    }
                    is FileRepository.UpdateState.Successful -> {
                        // The status is stored before emit, so a collector that stops after the
                        // first value, as installFirmware does, still finds RebootRequired
                        // written.
                        getCatalogRepository().updateStatus(firmware.bundleId, firmware.versionName, Status.Download.RebootRequired)

                        installingState.value = false

                        reportDataService.logEvent(TrackingConstants.ACTION_USER_INITIATED, TrackingConstants.LABEL_USER_INITIATED, customParams = mapOf(
                            "customString10" to firmware.versionName,
                            "customString11" to firmware.bundleId
                        ))
                        emit(firmware)
                    }
                    is FileRepository.UpdateState.Failure -> {
                        installingState.value = false

                        // A failure is stored with code -1 and nothing is emitted, so a collector
                        // waiting for a value receives none.
                        getCatalogRepository().updateStatus(firmware.bundleId, firmware.versionName, Status.Download.Failed(-1))

                        // Failure Tracking
                        val exceptionName = if (state.exception != null) {
                            // Only the exception's class name is reported, not its message.
                            state.exception.javaClass.simpleName
                        } else {
                            TrackingConstants.UNKNOWN_ERROR
                        }
                        reportDataService.logEvent(TrackingConstants.ACTION_DOWNLOAD_FAILED, exceptionName, customParams = mapOf(
                            "customString10" to firmware.versionName,
                            "customString11" to firmware.bundleId
                        ))
                    }
                }
            }

    }.flowOn(ioDispatcher)

    /** Selected again each time the firmware table changes; a new firmware only is emitted. */
    override fun getFirmwareUpdate(version: String?, bundleId: String?): Flow<Update.Firmware?> =
        getCatalogRepository().database.observeAll()
            .transform { FirmwareSelectionFlow(version, this@FirmwareUpdateManager, bundleId).collect(this) }
            .distinctUntilChangedBy { it?.bundleId to it?.versionName }
            .flowOn(ioDispatcher)

    /**
     * This is a plain getter over the lazy property. The JvmName on that property keeps its
     * generated getter from clashing with this method's JVM signature.
     */
    fun getCatalogRepository(): UpdateCatalogDownloader {
        return catalogRepository
    }

    companion object {
        @JvmStatic
        private val logger = LoggerFactory.getLogger(FirmwareUpdateManager::class.java)
        const val NONE = 0
    }
}
