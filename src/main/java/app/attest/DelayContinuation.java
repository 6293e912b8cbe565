/*
 * Holds the suspended state of IntegrityTokenManager.refreshTokenProvider and, on resume, calls
 * that method again with itself as the continuation.
 */
package app.attest;

import continuations.ContinuationImpl;

public final class DelayContinuation extends ContinuationImpl {

    public IntegrityTokenManager state;
    public Object result;
    public int label;
    public final IntegrityTokenManager owner;

    public DelayContinuation(IntegrityTokenManager owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.label |= Integer.MIN_VALUE;
        // On resume, the first argument passed is always 0L.
        return this.owner.refreshTokenProvider(0L, this);
    }
}
