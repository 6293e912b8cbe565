package app.wakeup

import androidx.lifecycle.asFlow
import androidx.work.Operation
import androidx.work.WorkManager
import com.dalrera.androidtv.appsUpdateManager.app.worker.wakeup.WakeUpWorker
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.transformWhile

/**
 * Cancels every request carrying tag. The final state (SUCCESS or FAILURE) is emitted before the
 * flow stops, so last() returns it.
 */
class ObserveCancelWork(
    val worker: WakeUpWorker,
    val tag: String,
) {
    // Follows the cancel operation until its state leaves IN_PROGRESS and returns that last state
    suspend operator fun invoke(): Operation.State =
        WorkManager.getInstance(worker.context)
            .cancelAllWorkByTag(tag)
            .state
            .asFlow()
            .transformWhile { state -> ObserveInProgress()(this, state) }
            .last()
}
