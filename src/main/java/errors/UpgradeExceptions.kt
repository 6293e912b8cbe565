package errors

/** The app is already installed at the requested version or a later one. */
class AlreadyUpToDateException(override val message: String) : Exception(message)

/** The updates list has no update for the requested app and version. */
class AppUpdateNotFoundException(override val message: String) : Exception(message)

/** The requested update says nowhere to download its APK from. */
class DownloadNotFoundException(override val message: String) : Exception(message)
