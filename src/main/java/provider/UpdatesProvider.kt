package provider

import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Action
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Update

/**
 * The updates that apply to this device, read from the updates service or from the stored list.
 */
interface UpdatesProvider {
    suspend fun getUpdatesToInstall(): List<Update.App>

    suspend fun filterUpdatesAgainst(actions: List<Action>): List<Update.App>

    suspend fun getUninstallCandidates(): List<Update.App>

    suspend fun findLatestUpdate(bundleId: String, installedVersionCode: Long?): Update.App?

    suspend fun getAvailableUpdates(): List<Update>

    suspend fun getVisibleAppUpdates(bundleId: String, actions: List<Action>): List<Update.App>
}
