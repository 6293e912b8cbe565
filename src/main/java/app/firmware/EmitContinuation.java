/*
 * Continuation state for FlowTransform.emit: on resume it stores the value, sets the sign bit of
 * label, and calls emit again with itself.
 */
package app.firmware;

public final class EmitContinuation extends c9.c {
    public Object result;
    public int label;
    public final FlowTransform owner;

    public EmitContinuation(FlowTransform flowTransform, a9.d_2 continuation) {
        super(continuation);
        this.owner = flowTransform;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the continuation as resumed before re-entering the suspend call
        this.label |= Integer.MIN_VALUE;
        // emit is re-entered with a null value, so what it resumes with reaches it through this
        // object's result and label.
        return this.owner.emit(null, this);
    }
}
