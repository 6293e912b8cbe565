package app.ui.viewmodel

/** What the app info screen shows. */
sealed class AppInfoUiState

/** The app's details are being read. */
data object LoadingState : AppInfoUiState()

/** Nothing to show: the screen is left. */
data object NavigateUpState : AppInfoUiState()

/** A button's action on the app info screen. */
interface AppAction

data object InstallAction : AppAction

data object UpdateAction : AppAction

data object RetryAction : AppAction

data object CancelAction : AppAction

/** The error line of the app info screen. */
sealed interface DownloadState

data object AlreadyUpToDateError : DownloadState
data object AppUpdateNotFoundError : DownloadState
data object DownloadNetworkError : DownloadState
data object DownloadNotFoundError : DownloadState
data object DownloadStorageError : DownloadState
data object GenericError : DownloadState
data object InsufficientStorageError : DownloadState
data object StorageFullError : DownloadState
data object OpenAppError : DownloadState
data object SignatureError : DownloadState
