/*
 * Enqueues one WakeUpWorker run and passes the trigger's name as input data under a fixed key.
 */
package app.wakeup

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.dalrera.androidtv.appsUpdateManager.app.worker.wakeup.WakeUpWorker

object WakeUpScheduler {
    fun scheduleWakeUp(
        origin: WakeUpTrigger,
        context: Context,
    ) {
        val workManager = WorkManager.getInstance(context)

        val oneTimeRequest =
            OneTimeWorkRequest.Builder(WakeUpWorker::class.java)
                .setInputData(
                    workDataOf(Pair("wake_up_origin_key", origin.name)),
                ).build()

        // REPLACE under a fixed unique name cancels any earlier pending run, so repeated calls
        // leave at most one queued wake-up.
        workManager.enqueueUniqueWork(
            "schedule_updates_worker_tag",
            ExistingWorkPolicy.REPLACE,
            oneTimeRequest,
        )
    }
}
