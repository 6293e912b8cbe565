package app.model

import app.install.InstalledAppInfo
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Update
import state.DownloadAndInstallState

/**
 * An offered app with what is installed of it and its progress: to install, to update or up to
 * date.
 */
sealed class AppState(open val installedAppInfo: InstalledAppInfo?) {
    abstract val update: Update.App
    abstract val downloadAndInstallState: DownloadAndInstallState
}

/** How an app stands against its offered update. */
enum class AppStatus { ToInstall, ToUpdate, UpToDate, Installed }
