/*
 * Immutable input for Header: name, details, an optional icon URL and the download state.
 */
package header

import state.DownloadAndInstallState

data class HeaderInfo(
    val name: String,
    val details: String,
    val iconUrl: String?,
    val downloadAndInstallState: DownloadAndInstallState
)
