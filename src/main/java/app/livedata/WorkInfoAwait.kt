package app.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.work.WorkInfo
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.flow.transformWhile

/**
 * Suspends until the work is finished (or gone) and returns its last state, null when there is no
 * such work.
 */
suspend fun LiveData<WorkInfo?>.await(): WorkInfo.State? =
    asFlow().transformWhile { workInfo -> workFinishedCheck(workInfo) }.lastOrNull()
