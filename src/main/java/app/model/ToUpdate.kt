/*
 * Holds an Update.App, its download-and-install state and installed-app info, which is also passed
 * to AppState.
 */
package app.model

import state.DownloadAndInstallState
import app.install.InstalledAppInfo
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Update

data class ToUpdate(
    override val update: Update.App,
    override val downloadAndInstallState: DownloadAndInstallState,
    override val installedAppInfo: InstalledAppInfo
) : AppState(installedAppInfo)
