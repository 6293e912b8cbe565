/*
 * Holds an Update.App and its download-and-install state, giving AppState no installed-app info.
 */
package app.model

import state.DownloadAndInstallState
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Update

data class ToInstall(
    override val update: Update.App,
    override val downloadAndInstallState: DownloadAndInstallState
) : AppState(null)
