/*
 * Action and label names that the firmware download's tracking events are sent under, plus a
 * fallback error name.
 */
package app.appupdates2

/**
 * Names of the firmware download events.
 */
object TrackingConstants {
    const val ACTION_DOWNLOAD = "firmware_download"
    const val LABEL_DOWNLOAD = "start"
    const val ACTION_USER_INITIATED = "firmware_download_user_initiated"
    const val LABEL_USER_INITIATED = "downloaded"
    const val ACTION_DOWNLOAD_FAILED = "firmware_download_failed"
    const val UNKNOWN_ERROR = "UNKNOWN_ERROR"
}
