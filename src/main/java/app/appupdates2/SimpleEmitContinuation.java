/*
 * Keeps the minimal resume state for a suspended FlowTransform.emit call, just the result and the
 * label. On resumption invokeSuspend stores the result and re-enters emit with this object,
 * passing null as the value.
 */
package app.appupdates2;

import app.firmware.FlowTransform;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SimpleEmitContinuation extends ContinuationImpl {
    public int label2;
    public final FlowTransform transform;
    public Object value;

    public SimpleEmitContinuation(FlowTransform flowTransform, Continuation continuation) {
        super(continuation);
        this.transform = flowTransform;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // mark the call as a resumption
        this.label2 |= Integer.MIN_VALUE;
        return this.transform.emit(null, this);
    }
}
