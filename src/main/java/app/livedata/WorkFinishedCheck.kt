package app.livedata

import androidx.work.WorkInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * worl finised check to be used in flow
 *
 * @param workInfo work info
 */
suspend fun FlowCollector<WorkInfo.State?>.workFinishedCheck(workInfo: WorkInfo?): Boolean {
  val state = workInfo?.state
  emit(state)
  // True only while the work exists and has not finished.
  return state != null && state.isFinished.not() && workInfo != null
}
