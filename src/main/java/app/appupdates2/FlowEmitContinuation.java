/*
 * Holds the saved state of a suspended SharedFlowCollector.emit call. On resumption invokeSuspend
 * stores the result, flags the label and calls emit again with this object as its continuation,
 * passing null as the value.
 */
package app.appupdates2;

import app.flow.SharedFlowCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {
    public final SharedFlowCollector collector;
    public int label;
    public Object value;

    public FlowEmitContinuation(SharedFlowCollector sharedFlowCollector, Continuation continuation) {
        super(continuation);
        this.collector = sharedFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // mark the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
