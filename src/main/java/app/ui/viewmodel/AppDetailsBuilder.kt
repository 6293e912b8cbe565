/*
 * Turns the app states and the last download error into the details screen state. The first app
 * gives the header, the description, the action buttons in display order and an error message
 * resource. With no app, it returns NavigateUpState. AppInfoViewModel calls build each time either
 * input changes.
 */
package app.ui.viewmodel

import app.model.AppState
import app.model.AppStatus
import app.mapper.AppItemMapper
import header.HeaderInfo
import indicator.Idle
import state.DownloadAndInstallState
import com.dalrera.androidtv.myapps.R

class AppDetailsBuilder(private val viewModel: AppInfoViewModel) {

    fun build(
        apps: List<AppState>,
        downloadState: DownloadState?
    ): AppInfoUiState {
        // Only the first entry is shown, and an empty list sends the screen back up.
        val appState = apps.firstOrNull() ?: return NavigateUpState

        val appItem = AppItemMapper.toAppItem(appState, null)

        val headerInfo = HeaderInfo(
            name = appItem.name,
            details = "${appItem.version} • ${appItem.releaseDate}",
            iconUrl = appItem.iconUri?.toString(),
            downloadAndInstallState = appItem.downloadAndInstallState
        )

        val installedVersion = appItem.installedAppInfo?.versionCode
        val newVersion = appItem.versionCode

        // Picks the text by comparing version codes. With installed 5 and new 7, the update
        // description is preferred. When the app is not installed, or installed 7 matches new 7,
        // the long description is used. Each case falls back to the short description.
        val description = when {
            installedVersion == null -> {
                appItem.longDescription ?: appItem.shortDescription
            }
            installedVersion < newVersion -> {
                appItem.updateDescription ?: appItem.longDescription ?: appItem.shortDescription
            }
            else -> {
                appItem.longDescription ?: appItem.shortDescription
            }
        }

        // Any stored download state counts as an error, so install and update turn into retry
        // until onAction clears stateFlow.
        val hasError = downloadState != null

        val actions = mutableListOf<ApplicationActionUiModel>()

        // Any header state other than Idle means work is under way, so cancel becomes the only
        // primary action and open is not offered.
        val isInstalled = headerInfo.downloadAndInstallState is Idle

        val primaryAction = if (!isInstalled) {
            ApplicationActionUiModel(R.string.cancel_app_label, CancelAction)
        } else {
            when (appItem.state) {
                AppStatus.ToInstall -> {
                    if (hasError) ApplicationActionUiModel(R.string.retry_app_label, RetryAction)
                    else ApplicationActionUiModel(R.string.install_app_label, InstallAction)
                }
                AppStatus.ToUpdate -> {
                    if (hasError) ApplicationActionUiModel(R.string.retry_app_label, RetryAction)
                    else ApplicationActionUiModel(R.string.update_app_label, UpdateAction)
                }
                else -> null
            }
        }

        // Insertion order is display order: the primary action comes first, then open, then the
        // release note.
        primaryAction?.let { actions.add(it) }

        val bundleId = appItem.bundleId
        if (isInstalled) {
            if (appItem.state == AppStatus.UpToDate || appItem.state == AppStatus.ToUpdate) {
                actions.add(
                    ApplicationActionUiModel(R.string.open_app_label, Launch(bundleId))
                )
            }
        }

        appItem.releaseNoteUri?.let { uri ->
            actions.add(
                ApplicationActionUiModel(
                    R.string.release_note_details_label,
                    ShowReleaseNote(bundleId, newVersion, uri.toString())
                )
            )
        }

        // This when has no else branch, so a new DownloadState type will not compile until it gets
        // a message here. The two storage-full errors share one text.
        val errorMessageResId = downloadState?.let { state ->
            when (state) {
                AlreadyUpToDateError -> R.string.error_application_already_up_to_date
                AppUpdateNotFoundError -> R.string.error_app_update_not_found
                is DownloadNetworkError -> R.string.error_download_network
                DownloadNotFoundError -> R.string.error_download_not_found
                is DownloadStorageError -> R.string.error_download_storage
                GenericError -> R.string.error_generic
                is InsufficientStorageError -> R.string.error_insufficient_storage
                is StorageFullError -> R.string.error_insufficient_storage
                OpenAppError -> R.string.error_open_app
                is SignatureError -> R.string.error_signature
            }
        }

        return AppInfoLoadedState(
            bundleId = appItem.bundleId,
            versionCode = appItem.versionCode,
            header = headerInfo,
            releaseDescription = description,
            actionList = ArrayList(actions),
            errorMessage = errorMessageResId
        )
    }
}
