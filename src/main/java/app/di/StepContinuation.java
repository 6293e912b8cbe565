/*
 * Holds the suspended state of UpdateChecker.getUpdateInfo; each resume stores the result, sets
 * label's sign bit and calls that method again.
 */
package app.di;

import continuations.ContinuationImpl;

public final class StepContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final UpdateChecker owner;

    public StepContinuation(UpdateChecker owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getUpdateInfo(this);
    }
}
