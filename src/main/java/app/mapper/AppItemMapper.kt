/*
 * Builds the screens' Application item from an AppState: all descriptive fields come from the
 * offered update, while install progress and installed info come from the state itself. The status
 * is the caller's when given; otherwise it is derived from the state's subclass.
 */
package app.mapper

import android.net.Uri
import app.model.AppState
import app.model.AppStatus
import app.model.Application
import app.model.ToInstall
import app.model.ToUpdate
import app.model.UpToDate

/**
 * The screens' item of an app state; status, when given, replaces the state's own.
 */
object AppItemMapper {
    /**
     * JvmStatic lets Java callers reach toAppItem on the class directly instead of through
     * INSTANCE.
     */
    @JvmStatic
    fun toAppItem(state: AppState, status: AppStatus?): Application {
        val update = state.update
        // The release note and icon become Uris only when present, so absent ones stay null; for
        // example, a ToUpdate state with a null status yields AppStatus.ToUpdate, and Installed
        // appears only when a caller passes it.
        return Application(
            update.appName, update.bundleId, update.releaseDate, update.shortDescription, update.longDescription,
            update.updateDescription, update.releaseNoteUri?.let { Uri.parse(it.toString()) },
            update.iconDownloadInfo?.let { Uri.parse(it.uri) }, update.versionName, update.versionCode,
            state.downloadAndInstallState, state.installedAppInfo,
            status ?: when (state) {
                is ToInstall -> AppStatus.ToInstall
                is ToUpdate -> AppStatus.ToUpdate
                is UpToDate -> AppStatus.UpToDate
            }
        )
    }
}
