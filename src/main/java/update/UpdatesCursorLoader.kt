/*
 * Lists every available app update as a cursor row holding its bundle id, action, rules mode, name
 * and icon URI. Updates that are not Update.App are dropped.
 */
package update

import android.database.MatrixCursor
import com.dalrera.androidtv.appsUpdateManager.app.provider.AppsUpdateManagerContentProvider
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Update

suspend fun AppsUpdateManagerContentProvider.loadUpdatesCursor(): MatrixCursor? {
    return firmwareRepository.value
        ?.let {
            val updates = it.getAvailableUpdates()
                ?.mapNotNull {
                    when (it) {
                        is Update.App -> it
                        else -> null
                    }
                }

            // A null repository or a null update list gives null, but an empty list still gives an
            // empty cursor rather than null.
            updates?.let {
                val cursor = MatrixCursor(UpdateFields.APP_ICON_PROJECTION, 1)
                // Rows keep the order of the list, and an update with no iconDownloadInfo leaves
                // the icon column null.
                updates.forEach { app ->
                    cursor.addRow(
                        arrayOf(
                            app.bundleId,
                            app.toUpdateAction(),
                            app.rules.mode,
                            app.appName,
                            app.iconDownloadInfo?.uri
                        )
                    )
                }
                cursor
            }
        }
}
