/*
 * Carries the same three values as ToUpdate and likewise passes installedAppInfo to the AppState
 * constructor.
 */
package app.model

import state.DownloadAndInstallState
import app.install.InstalledAppInfo
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Update

data class UpToDate(
    override val update: Update.App,
    override val downloadAndInstallState: DownloadAndInstallState,
    override val installedAppInfo: InstalledAppInfo
) : AppState(installedAppInfo)
