package notification

/**
 * The broadcasts that tell the other apps an update of an app is available, by kind. Each action
 * is the app's package name followed by the kind.
 */
enum class UpdateNotification(val action: String) {
    MANDATORY_INSTALL("com.dalrera.androidtv.myapps.MANDATORY_INSTALL"),
    PROMOTED_INSTALL("com.dalrera.androidtv.myapps.PROMOTED_INSTALL"),
    RECOMMENDED_INSTALL("com.dalrera.androidtv.myapps.RECOMMENDED_INSTALL"),
    MANDATORY_UPGRADE("com.dalrera.androidtv.myapps.MANDATORY_UPGRADE"),
    PROMOTED_UPGRADE("com.dalrera.androidtv.myapps.PROMOTED_UPGRADE"),
    RECOMMENDED_UPGRADE("com.dalrera.androidtv.myapps.RECOMMENDED_UPGRADE"),
}
