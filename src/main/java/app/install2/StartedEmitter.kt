/*
 * Emits one fixed value into the given collector on each invocation.
 */
package app.install2

import kotlinx.coroutines.flow.FlowCollector

internal class StartedEmitter {
    suspend operator fun invoke(collector: FlowCollector<Any>) {
        collector.emit(x8.b0_2.e)
    }
}
