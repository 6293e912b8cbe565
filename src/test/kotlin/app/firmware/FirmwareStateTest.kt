/*
 * Drives FirmwareUpdateStateMapper.map with a firmware status and two boolean flags, and checks
 * the screen state and action list it returns. The mapper helper decodes a firmware catalog entry
 * whose rule mode is its argument. It wraps a FirmwareUpdateDataService stub in
 * FirmwareUpdateController; the stub's suspend methods do nothing and its flow getters throw, so
 * only the mapping is exercised. Expected action lists are compared in order, so the order of the
 * buttons matters too.
 */
package app.firmware

import android.app.Application
import app.appupdates2.FirmwareUpdateDataService
import app.ota.status.UpdateResult
import app.serialization.SerializationConfig
import app.update2.Action
import app.update2.ApplyUpdate
import app.update2.Available
import app.update2.BackAction
import app.update2.BackgroundAction
import app.update2.CancelAction
import app.update2.Download
import app.update2.DownloadInProgress
import app.update2.Failed
import app.update2.RequestUserAction
import app.update2.UpToDate
import app.update2.UpdateErrorCode
import com.dalrera.androidtv.appsUpdateManager.repository.firmware.model.Status
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Update
import com.dalrera.androidtv.appsUpdateManager.repository.update.webservice.model.UpdateWsModel
import com.dalrera.androidtv.myapps.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A5: the firmware screen's state and buttons for each status of the firmware (FirmwareUpdateStateMapper).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FirmwareStateTest {
    /**
     * The mode string is substituted into the rules JSON; the tests use "mandatory" and "forced".
     */
    private fun mapper(mode: String) = FirmwareUpdateStateMapper(
        SerializationConfig.json.decodeFromString<List<UpdateWsModel>>(
            """[{"bundleId":"firmware","bundleType":"ANDROID_FW","versionName":"9.9.9","versionCode":999,
            "appName":"Box firmware","shortDescription":"","releaseDate":"01/01/2026",
            "binaries":[{"url":"http://127.0.0.1:9/fw.bin","checksum":"abc","size":1}],"rules":{"mode":"$mode","oobe":{"action":"UPDATE"},"runtime":{"action":"UPDATE"}}}]"""
        ).single().toFirmwareUpdate(),
        FirmwareUpdateController(object : FirmwareUpdateDataService {
            override suspend fun installFirmware(id: String?, version: String?) = Unit
            override suspend fun cancelUpdate(id: String?, version: String?) = Unit
            override suspend fun collectUpdatableFirmware() = emptyList<Update.Firmware>()
            // Both getters throw, so any map call that reaches them fails the test.
            override fun createUpdateFlow(id: String?, version: String?) = throw UnsupportedOperationException()
            override fun getFirmwareUpdate(version: String?, bundleId: String?) = throw UnsupportedOperationException()
        }),
    )

    /**
     * The expected target of the update and retry actions carries the firmware's versionName and
     * bundleId.
     */
    private val update = Download("9.9.9", "firmware")

    @Test
    fun availableUnlessAnotherUpdateRuns() {
        val mapper = mapper("mandatory")
        // Available with no other update running gives no message and a single enabled update
        // action.
        assertEquals(Available(null, actionList = listOf(Action(R.string.action_update, true, update, false))),
            mapper.map(Status.Available, false, false))
        // With the first flag set, even Status.Unknown maps to Available, with the another-update
        // message, a disabled update action and an added back action.
        assertEquals(Available(R.string.another_update_in_progress, actionList = listOf(
            Action(R.string.action_update, false, update, false), Action(R.string.action_back, true, BackAction, false))),
            mapper.map(Status.Unknown, true, false))
        // A download that the user cancelled is offered again, with no error.
        assertEquals(mapper.map(Status.Available, false, false),
            mapper.map(Status.Download.Failed(UpdateResult.USER_CANCELLED.code), false, false))
        // An applied firmware gives UpToDate with only the back action.
        assertEquals(UpToDate(listOf(Action(R.string.action_back, true, BackAction, false))), mapper.map(Status.Applied, false, false))
    }

    @Test
    fun failuresGiveTheirMessageAndRetry() {
        // Retry uses the same Download target as the update action.
        val retry = listOf(Action(R.string.action_retry, true, update, false))
        // The not-enough-space code has its own message; the transfer error below falls back to
        // the generic one.
        assertEquals(Failed(R.string.not_enough_space_error, retry),
            mapper("mandatory").map(Status.Download.Failed(UpdateErrorCode.NotEnoughSpaceError.code), false, false))
        assertEquals(Failed(R.string.generic_error, retry),
            mapper("mandatory").map(Status.Download.Failed(UpdateErrorCode.DownloadTransferError.code), false, false))
    }

    @Test
    fun aRunningDownloadIsCancelledUnlessForced() {
        val background = Action(R.string.action_background, true, BackgroundAction, false)
        // In mandatory mode with the second flag set, a running download offers background and
        // cancel. Only the cancel action has its last boolean set.
        assertEquals(DownloadInProgress(42, arrayListOf(background, Action(R.string.action_cancel, true, CancelAction, true))),
            mapper("mandatory").map(Status.Download.Progress(42), false, true))
        // In forced mode with the second flag clear, only the background action is offered.
        assertEquals(DownloadInProgress(42, arrayListOf(background)), mapper("forced").map(Status.Download.Progress(42), false, false))
        // A forced firmware needing a reboot asks for the reboot action, which applies the same
        // version and bundle.
        assertEquals(RequestUserAction(listOf(Action(R.string.action_reboot, true, ApplyUpdate("9.9.9", "firmware"), false))),
            mapper("forced").map(Status.Download.RebootRequired, false, false))
    }
}
