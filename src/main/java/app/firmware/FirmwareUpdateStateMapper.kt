package app.firmware

import com.dalrera.androidtv.appsUpdateManager.repository.update.model.UpdateMode
import app.update.UpdateResult
import app.update2.Action2
import app.update2.ApplyUpdate
import app.update2.Available
import app.update2.BackAction
import app.update2.BackgroundAction
import app.update2.CancelAction
import app.update2.Download
import app.update2.DownloadInProgress
import app.update2.DownloadPending
import app.update2.Failed
import app.update2.FinalizingUpdateStatus
import app.update2.RequestUserAction
import app.update2.UpToDate
import app.update2.UpdateErrorCode
import app.update2.UpdateStatus
import com.dalrera.androidtv.appsUpdateManager.repository.firmware.model.Status
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Update
import com.dalrera.androidtv.myapps.R

/**
 * Turns a firmware Status into a screen state and its buttons for this one firmware update.
 */
class FirmwareUpdateStateMapper(
    private val firmware: Update.Firmware,
    private val controller: FirmwareUpdateController
) {

    /**
     * updateInProgress means some other update is running: the headline says so and Update is
     * disabled.
     */
    fun map(
        status: Status,
        updateInProgress: Boolean,
        isCancelable: Boolean
    ): UpdateStatus {
        // Every Download and ApplyUpdate below carries this firmware's versionName and bundleId.
        with(firmware) {
            return when (status) {

                // Unknown is handled exactly like Available, so the user can still start a
                // download.
                Status.Unknown,
                Status.Available -> Available(
                    headline = if (updateInProgress) R.string.another_update_in_progress else null,
                    actions = buildList {
                        add(Action2(
                            text = R.string.action_update,
                            enabled = !updateInProgress,
                            action = Download(versionName = versionName, bundleId = bundleId)
                        ))
                        // Back is added only while Update is disabled, so there is always an
                        // enabled button.
                        if (updateInProgress)
                            add(Action2(text = R.string.action_back, action = BackAction))
                    }
                )

                // Nothing is left to do once applied, so Back is the only action.
                Status.Applied -> {
                    UpToDate(
                        actions = listOf(Action2(
                            text = R.string.action_back, action = BackAction
                        ))
                    )
                }

                is Status.Download -> when (status) {

                    is Status.Download.Failed -> {
                        // A download the user cancelled is not shown as an error: the screen
                        // returns to the Available state with the same buttons.
                        if (status.error == UpdateResult.USER_CANCELLED.code) {
                            Available(
                                headline = if (updateInProgress) R.string.another_update_in_progress else null,
                                actions = buildList {
                                    add(Action2(
                                        text = R.string.action_update,
                                        enabled = !updateInProgress,
                                        action = Download(versionName = versionName, bundleId = bundleId)
                                    ))
                                    if (updateInProgress)
                                        add(Action2(text = R.string.action_back, action = BackAction))
                                }
                            )
                        } else {
                            // Retry starts the same Download of this firmware again.
                            Failed(
                                errorMessageRes = status.error.let {
                                    when (it) {
                                        // Both not-enough-space codes share one message; every
                                        // other code gets the generic error.
                                        UpdateErrorCode.NotEnoughSpace.code, UpdateErrorCode.NotEnoughSpaceError.code -> {
                                            R.string.not_enough_space_error
                                        }

                                        else -> {
                                            R.string.generic_error
                                        }
                                    }
                                },
                                additionalActions = listOf(
                                    Action2(
                                        text = R.string.action_retry,
                                        action = Download(versionName = versionName, bundleId = bundleId)
                                    )
                                )
                            )
                        }
                    }

                    is Status.Download.Pending -> DownloadPending(
                        emptyList()
                    )

                    is Status.Download.Progress -> DownloadInProgress(
                        progress = status.percent,
                        actions = buildList {
                            // Background is always offered, even for forced updates, which get no
                            // Cancel.
                            add(
                                Action2(
                                    text = R.string.action_background,
                                    action = BackgroundAction
                                )
                            )
                            // Forced updates cannot be cancelled
                            if (firmware.updateMode != UpdateMode.Forced) {
                                add(
                                    Action2(
                                        text = R.string.action_cancel,
                                        enabled = true,
                                        action = CancelAction,
                                        isCancelable
                                    )
                                )
                            }
                        }
                    )

                    is Status.Download.Verifying,
                    is Status.Download.Finalizing -> FinalizingUpdateStatus(
                        emptyList()
                    )

                    // Once a reboot is required, applying the update is the only action, with no
                    // Back or Cancel.
                    Status.Download.RebootRequired -> RequestUserAction(
                        actions = listOf(Action2(
                            text = R.string.action_reboot,
                            action = ApplyUpdate(versionName = versionName, bundleId = bundleId)
                        ))
                    )
                }
            }
        }
    }
}
