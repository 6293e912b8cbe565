package com.dalrera.androidtv.appsUpdateManager.app.provider

/**
 * The apps provider's contract: content://com.sfr.apps_update_manager_api.applications_provider/
 * application_status (selectionArgs "bundleId=<package>") gives one app's latest update and state,
 * application_list the apps that have an update.
 */
object ProviderContract {
    const val AUTHORITY = "com.sfr.apps_update_manager_api.applications_provider"
    const val QUERY_MANDATORY_UPDATE_PATH_SEGMENT = "application_status"
    const val QUERY_TIMED_UPDATE_PATH_SEGMENT = "application_list"
}
