/*
 * Turns a firmware row's Status into the UpdateStatus and action list the firmware screen shows.
 * Unknown and Available offer an update, and so does a user-cancelled failure. Other failures
 * offer a retry, and Applied shows up to date. Each remaining download phase gets its own state.
 * updateInProgress changes the update action's second argument and adds a back action;
 * isCancelable reaches only the cancel action of a running download.
 */
package app.firmware

import com.dalrera.androidtv.appsUpdateManager.repository.update.model.UpdateMode
import app.ota.status.UpdateResult
import app.update2.Action as Action2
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

class FirmwareUpdateStateMapper(
    private val firmware: Update.Firmware,
    private val controller: FirmwareUpdateController
) {

    /**
     * The result depends only on these three arguments and on the firmware's versionName, bundleId
     * and upgradeType.
     */
    fun map(
        status: Status,
        updateInProgress: Boolean,
        isCancelable: Boolean
    ): UpdateStatus {
        // with(firmware) supplies the versionName and bundleId used in every Download and
        // ApplyUpdate action below.
        with(firmware) {
            return when (status) {

                Status.Unknown,
                Status.Available -> Available(
                    informationMessage = if (updateInProgress) R.string.another_update_in_progress else null,
                    actionList = buildList {
                        // The update action's second argument is false while another firmware is
                        // busy, and a back action is added after it; for example, updateInProgress
                        // = true yields update(false) followed by back(true).
                        add(Action2(R.string.action_update, !updateInProgress, Download(versionName, bundleId), false))
                        if (updateInProgress)
                            add(Action2(R.string.action_back, true, BackAction, false))
                    }
                )

                Status.Applied -> {
                    UpToDate(
                        listOf(Action2(R.string.action_back, true, BackAction, false))
                    )
                }

                is Status.Download -> when (status) {

                    is Status.Download.Failed -> {
                        // A failure whose code equals USER_CANCELLED's code is built exactly like
                        // the Available branch, so a cancelled download offers the update again
                        // instead of an error.
                        if (status.error == UpdateResult.USER_CANCELLED.code) {
                            Available(
                                informationMessage = if (updateInProgress) R.string.another_update_in_progress else null,
                                actionList = buildList {
                                    add(Action2(R.string.action_update, !updateInProgress, Download(versionName, bundleId), false))
                                    if (updateInProgress)
                                        add(Action2(R.string.action_back, true, BackAction, false))
                                }
                            )
                        } else {
                            Failed(
                                errorMessage = status.error.let {
                                    when (it) {
                                        // Both not-enough-space codes share one message, and every
                                        // other code gets the generic message; every non-cancel
                                        // failure offers one retry that downloads the same
                                        // version.
                                        UpdateErrorCode.NotEnoughSpace.code, UpdateErrorCode.NotEnoughSpaceError.code -> {
                                            R.string.not_enough_space_error
                                        }

                                        else -> {
                                            R.string.generic_error
                                        }
                                    }
                                },
                                actionList = listOf(
                                    Action2(R.string.action_retry, true, Download(versionName, bundleId), false)
                                )
                            )
                        }
                    }

                    is Status.Download.Pending -> DownloadPending(
                        emptyList<Action2>()
                    )

                    is Status.Download.Progress -> DownloadInProgress(
                        status.percent,
                        ArrayList(buildList {
                            add(
                                Action2(R.string.action_background, true, BackgroundAction, false)
                            )
                            // Forced updates cannot be cancelled
                            if (firmware.upgradeType != UpdateMode.Forced) {
                                // isCancelable is passed only here, as the fourth argument; for
                                // example, a Forced update at 40 percent yields
                                // DownloadInProgress(40, [background]) with no cancel action.
                                add(
                                    Action2(R.string.action_cancel, true, CancelAction, isCancelable)
                                )
                            }
                        })
                    )

                    is Status.Download.Verifying,
                    is Status.Download.Finalizing -> FinalizingUpdateStatus(
                        emptyList<Action2>()
                    )

                    // The only action here applies the already downloaded version identified by
                    // versionName and bundleId.
                    Status.Download.RebootRequired -> RequestUserAction(
                        listOf(Action2(R.string.action_reboot, true, ApplyUpdate(versionName, bundleId), false))
                    )
                }
            }
        }
    }
}
