/*
 * Schedules an upgrade for the app named by the view model's route, then suspends on the
 * WorkManager job that was created. Work is enqueued only when the route has a bundle id and a
 * latest update is found; otherwise the function returns early.
 */
package app.ui.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.livedata.await
import app.scheduling.AppUpgradeScheduler
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Update
import com.dalrera.androidtv.appsUpdateManager.ui.navigation.AppInfoRoute
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.UpgradeWorkObserver(
    viewModel: AppInfoViewModel,
    appContext: Context
) {
    val route: AppInfoRoute = viewModel.route
    val bundleId = route.bundleId ?: return
    val versionCode = route.versionCode
    val app: Update.App = viewModel.updatesDataService.findLatestUpdate(bundleId, versionCode) ?: return

    val uuid = AppUpgradeScheduler.enqueueUpgrade(app.bundleId, app.versionCode, appContext)
    // The id returned by enqueueUpgrade ties this LiveData to the job just enqueued.
    val workInfoByIdLiveData: LiveData<WorkInfo?> = WorkManager.getInstance(appContext).getWorkInfoByIdLiveData(uuid)
    workInfoByIdLiveData.await()
}
