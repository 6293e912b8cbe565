/*
 * Holds the state of a suspended RequestRunner.execute call across resumptions: its owner, the
 * resume output, a value, a step, a key and a label.
 */
package app.network2;

import app.callbacks.AppCallback;
import app.coroutines.Continuation;

public final class ResultContinuation extends Continuation {
    public Object output;

    public Object value;
    public RequestStep step;
    public AppCallback key;

    public int label;

    public final RequestRunner owner;

    public ResultContinuation(RequestRunner owner, Continuation completion) {
        this.owner = owner;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object output) {
        this.output = output;
        // Sets the top bit of label and keeps its lower bits, then re-enters execute with three
        // null arguments and this continuation.
        this.label |= Integer.MIN_VALUE;
        return RequestRunner.execute(this.owner, null, null, null, this);
    }
}
