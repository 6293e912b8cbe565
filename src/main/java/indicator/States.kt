package indicator

import androidx.annotation.StringRes
import state.DownloadAndInstallState

/** Nothing in progress. */
object Idle : DownloadAndInstallState(0)

/** Installing, under a label. */
data class Processing(@StringRes val label: Int) : DownloadAndInstallState(1)

/** Downloading, under a label that takes the progress in percent. */
data class Downloading(@StringRes val label: Int, val progress: Int) : DownloadAndInstallState(2)

/** A message in place of progress. */
data class Message(@StringRes val label: Int) : DownloadAndInstallState(3)
