/*
 * Holds the suspended state of the static IntegrityTokenManager.requestTokenIfNeeded and, on
 * resume, re-enters it with the owner and this continuation.
 */
package app.attest;

import continuations.ContinuationImpl;

public final class WaitContinuation extends ContinuationImpl {

    public Long boxedDelay;
    public long delayMillis;
    public Object result;
    public int label;
    public final IntegrityTokenManager owner;

    public WaitContinuation(IntegrityTokenManager owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        // The OR sets label's sign bit; repeating it changes nothing.
        this.label |= Integer.MIN_VALUE;
        return IntegrityTokenManager.requestTokenIfNeeded(this.owner, this);
    }
}
