/*
 * Builds a one-row cursor for the newest visible update of one bundle. Only updates with the four
 * install or update actions are considered. A null repository, a null result or an empty list
 * gives null instead of a cursor.
 */
package update

import android.database.MatrixCursor
import com.dalrera.androidtv.appsUpdateManager.app.provider.AppsUpdateManagerContentProvider
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Action

suspend fun AppsUpdateManagerContentProvider.loadLatestUpdateCursor(bundleId: String): MatrixCursor? {
    return firmwareRepository.value
        ?.let {
            it.getVisibleAppUpdates(
                bundleId,
                listOf(Action.Update, Action.ForceUpdate, Action.Install, Action.ForceInstall)
            )
        }
        ?.let { updates ->
            updates.maxByOrNull { update ->
                update.versionCode
            }?.let { update ->
                val cursor = MatrixCursor(UpdateFields.VERSION_PROJECTION, 1)
                // The reported action is the one with the lowest ordinal among all matching updates
                val action = updates.minBy { it.toUpdateAction().ordinal }.toUpdateAction()

                // Name and version fields come from the update with the highest versionCode, but
                // the action may come from a different update. The last column is true only when
                // packageRepository holds a value and readPackageInfo returns non-null.
                cursor.addRow(
                    arrayOf(
                        update.bundleId,
                        action,
                        update.appName,
                        update.versionName,
                        update.versionCode,
                        packageRepository.value?.readPackageInfo(update.bundleId) != null
                    )
                )
                cursor
            }
        }
}
