package app.firmware

import app.appupdates2.FirmwareUpdateDataService
import org.slf4j.LoggerFactory
import app.firmware.ui2.FirmwareState
import app.firmware.ui2.Loaded
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Update
import header.HeaderInfo
import indicator.Idle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class FirmwareUpdateController(
    private val firmwareUpdateDataService: FirmwareUpdateDataService
) {

    companion object {
        /**
         * One logger is shared by all instances and named after this class.
         */
        private val log = LoggerFactory.getLogger(FirmwareUpdateController::class.java)
    }

    /**
     * The firmware screen's state of this update: its header and description. (The screen's
     * actions are not built yet.)
     */
    operator fun invoke(update: Update.Firmware): Flow<FirmwareState> = flowOf(
        Loaded(
            HeaderInfo(update.firmwareName, "${update.versionName} • ${update.releaseDate}", update.iconDownloadInfo?.uri, Idle),
            update.longDescription ?: update.shortDescription, null, emptyList(), false, update.versionName, update.bundleId,
        )
    )
}
