/*
 * Waiting state carrying an optional label resource, shown before progress begins.
 */
package indicator

import androidx.annotation.StringRes
import state.DownloadAndInstallState

data class Pending(@StringRes val label: Int?) : DownloadAndInstallState(8)
