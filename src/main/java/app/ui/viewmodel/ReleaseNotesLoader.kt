/*
 * Emits into the receiving flow the latest update, possibly null, that the view model's data
 * service finds for a bundle id and version code.
 */
package app.ui.viewmodel

import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Update
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Update.App?>.ReleaseNotesLoader(
    viewModel: AppInfoViewModel,
    bundleId: String,
    versionCode: Long?,
) {
    emit(
        viewModel.updatesDataService.findLatestUpdate(bundleId, versionCode)
    )
}
