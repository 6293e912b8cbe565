package app.firmware

import app.flow.l0_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.flow

/**
 * Kind selects how source is read. Any kind other than 0, 1 or 2 requires source to be a
 * TransformFlow.
 */
class BlockFlow(
    private val source: Any,   // flows array | single value | builder block | upstream flow
    private val kind: Int,      // 0-combine, 1-single value, 2-builder block, else wrapped upstream
) : Flow<Any?> {

    /** Wraps a flow builder block. */
    constructor(block: suspend (FlowCollector<Any?>) -> Unit) :
            this(source = block, kind = 2)

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) =
        when (kind) {

            // Emits source exactly once, even when it is null.
            1 -> collector.emit(source)

            0 -> {
                val flows = source as Array<Flow<Pair<Any?, Any?>>>       // an array of flows

                // the latest pairs of all flows are emitted as one map
                combineTransform<Pair<Any?, Any?>, Any?>(*flows) { pairs ->
                    SessionSuspendLambda(0).invoke(this, pairs)
                }.collect(collector)
            }

            // Running the block inside flow keeps the builder's context-preservation checks on its
            // emissions.
            2 -> flow<Any?> {
                (source as suspend (FlowCollector<Any?>) -> Unit).invoke(this)
            }.collect(collector)

            else -> (source as TransformFlow)
                .collect(l0_2(collector, 3))
        }
}
