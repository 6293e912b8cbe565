/*
 * Continuation state for a suspending ResultOps.run call; on resumption it saves the value in
 * resumeValue, marks state, and calls run again with itself.
 */
package coroutines;

import yc.d_2;

public final class ResultContinuation extends c9.c {
    public Object result;
    public d_2 owner;
    public Object resumeValue;
    public int state;

    @Override
    public final Object invokeSuspend(Object stateResult) {
        this.resumeValue = stateResult;
        // Flags this call as a resumption.
        this.state |= Integer.MIN_VALUE;
        return ResultOps.run(null, null, null, this);
    }

    public ResultContinuation(a9.d_2 completion) {
        super(completion);
    }

}
