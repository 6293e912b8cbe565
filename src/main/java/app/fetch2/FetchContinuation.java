/*
 * Keeps state for a suspended MathUtils.fetch call and re-enters it on resumption. invokeSuspend
 * stores the resumed value and sets the sign bit of fetchState. It then calls fetch with null and
 * itself, so fetch can pick up from the saved fields.
 */
package app.fetch2;

import app.coroutine.Continuation;
import app.coroutine.impl.SuspendContinuation;

import app.math.MathUtils;

import app.network.result.NetworkResult;

import app.network2.FetchSource;

public final class FetchContinuation extends SuspendContinuation {
    public Object fetchValue;
    public int fetchState;
    public FetchSource fetchSource;
    public NetworkResult fetchResult;

    public FetchContinuation(Continuation p1) {
        super(p1);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        this.fetchValue = p1;
        this.fetchState |= Integer.MIN_VALUE;
        return MathUtils.fetch(null, this);
    }
}
