/*
 * Forwards each operation state and keeps collecting only while it is IN_PROGRESS, so the first
 * other state is still emitted.
 */
package app.wakeup

import androidx.work.Operation
import kotlinx.coroutines.flow.FlowCollector

class ObserveInProgress {
    suspend operator fun invoke(
        flow: FlowCollector<Operation.State>,
        state: Operation.State,
    ): Boolean {
        flow.emit(state)
        return state is Operation.State.IN_PROGRESS
    }
}
