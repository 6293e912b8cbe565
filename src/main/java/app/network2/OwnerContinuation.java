/*
 * Holds the state of a suspended RequestRunner.receive call: its owner, a DataSource, the value it
 * resumes with and a label.
 */
package app.network2;

import app.coroutines.Continuation;
import app.io.DataSource;

public final class OwnerContinuation extends Continuation {
    public DataSource collector;
    public Object result;

    public int label;

    public final RequestRunner owner;

    public OwnerContinuation(RequestRunner owner, Continuation completion) {
        this.owner = owner;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label and leaves its lower bits as they were, then re-enters receive
        // with this continuation and a null argument.
        this.label |= Integer.MIN_VALUE;
        return RequestRunner.receive(this.owner, null, this);
    }
}
