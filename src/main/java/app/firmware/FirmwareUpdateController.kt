package app.firmware

import app.appupdates2.FirmwareUpdateDataService
import org.slf4j.LoggerFactory

class FirmwareUpdateController(
    private val firmwareUpdateDataService: FirmwareUpdateDataService
) {

    companion object {
        /**
         * One logger is shared by all instances and named after this class.
         */
        private val log = LoggerFactory.getLogger(FirmwareUpdateController::class.java)
    }
}
