/*
 * Continuation object for a suspending call that emits into a FlowCollector; on resumption it
 * stores the result, marks label, and re-enters collector.emit with itself so the call can
 * continue.
 */
package app.firmware.ui2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class FirmwareStateCollector extends ContinuationImpl {
    public int label;
    public final FlowCollector collector;

    public FirmwareStateCollector(FlowCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    public Object result;
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags this call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }


}
