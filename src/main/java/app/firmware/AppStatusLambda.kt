/*
 * Builds the per-app status list from the catalog apps given at construction. Each app is joined
 * with its installed-app info, the id list, the download states and the installing flags. Every
 * call walks the apps in their stored order, so the result keeps that order. An app that has no
 * update available and is not installed is left out, so the result can be shorter than the app
 * list.
 */
package app.firmware

import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Update
import com.dalrera.androidtv.myapps.R
import app.download2.DownloadState
import app.download2.Downloading
import app.install.InstalledAppInfo
import app.model.AppState
import app.model.ToInstall as ToInstallState
import app.model.UpToDate as UpToDateState
import app.model.ToUpdate as UpdateState
import indicator.Downloading as DownloadInProgress
import indicator.Idle
import indicator.Processing as InstallInProgress
import indicator.Pending

class AppStatusLambda( private val apps: List<Update.App>,
                       private val checker: ObserveAppsStatusUseCase) {
    suspend fun invoke(
        installedApps: Map<String, InstalledAppInfo>,
        ids: List<String>,
        downloads: List<DownloadState>,
        inst: Map<String, Boolean>
    ): List<AppState> {

        val res = mutableListOf<AppState>()

        for (item in apps) {
            val avail = checker.isUpdateAvailable(
                item,
                installedApps
            )
            val installedInfo = installedApps[item.bundleId]
            // pack only matters together with flag: an app whose bundleId is in ids while flagged
            // shows installation in progress.
            val pack = item.bundleId in ids

            // Match the download by its full label
            val t = item.apkDownloadInfo?.checksum ?: ""
            // The tag is built as "bundleId:versionCode:checksum", with an empty checksum when
            // apkDownloadInfo is null, and the first matching download wins.
            val download = downloads.firstOrNull {
                it.download.tagForUnicity == "${item.bundleId}:${item.versionCode}:$t"
            }

            // A missing entry counts as false, so unlisted apps end up Idle.
            val flag = inst[item.bundleId] == true


            // The order of the branches matters: installing beats downloading. For example, with
            // flag true, the id not in ids and a Downloading state at 40 percent, the result is
            // DownloadInProgress with 40. Without flag the result is Idle whatever the download
            // state is.
            val st = when {
                flag && pack -> InstallInProgress(R.string.installation_in_progress_label)
                flag && download is Downloading -> DownloadInProgress(
                    R.string.download_in_progress_label,
                    download.progress.percent
                )

                flag -> Pending(null)
                else -> Idle
            }

            // Add the state matching update availability and installation
            when {
                avail && installedInfo != null -> res.add(UpdateState(item, st, installedInfo))      // update available, installed
                avail -> res.add(ToInstallState(item, st))                      // update needed, not installed
                installedInfo != null -> res.add(UpToDateState(item, st, installedInfo))    // up-to-date and installed
                // Neither available for update nor installed: no state is added
            }
        }
        return res
    }
}
