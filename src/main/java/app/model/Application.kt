package app.model

import android.net.Uri
import state.DownloadAndInstallState
import app.install.InstalledAppInfo

/**
 * Equality only considers [bundleId], [versionCode] and [state].
 *
 * @property version Version name
 * @property versionCode Numeric version code
 */
data class Application(
    val name: String,
    val bundleId: String,
    val releaseDate: String?,
    val shortDescription: String,
    val longDescription: String?,
    val updateDescription: String?,
    val releaseNoteUri: Uri?,
    val iconUri: Uri?,
    val version: String,
    val versionCode: Long,
    val downloadAndInstallState: DownloadAndInstallState,
    val installedAppInfo: InstalledAppInfo?,
    val state: AppStatus,
) {
    /**
     * Two instances with the same bundle ID, version code and status compare equal even when
     * names, descriptions, icons or download state differ.
     */
    override fun equals(other: Any?): Boolean {
        // The type check also returns false for null.
        return (other is Application) &&
                this.bundleId == other.bundleId && this.versionCode == other.versionCode && this.state == other.state
    }

    override fun hashCode(): Int {
        // This is a 31-multiplier fold over the fields that equals compares.
        var result = bundleId.hashCode()
        result = 31 * result + versionCode.hashCode()
        result = 31 * result + state.hashCode()
        return result
    }
}
