/*
 * Fetches the available updates once, keeps only the Update.App entries, and emits that filtered
 * list as one value.
 */
package app.catalog

import appupdates.sync.UpdatesRepository
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Update
import kotlinx.coroutines.flow.FlowCollector

class LoadAppUpdates(
    val viewModel: AppsUpdatesViewModel,
) {
    suspend operator fun invoke(flow: FlowCollector<List<Update.App>>) {
        flow.emit(
            (viewModel.updatesDataService as UpdatesRepository)
                .getAvailableUpdates()
                .mapNotNull { it as? Update.App },
        )
    }
}
