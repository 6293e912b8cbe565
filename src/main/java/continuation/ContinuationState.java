/*
 * Holds the suspended state of StateOperations.execute. On resume it saves the delivered value in
 * result, sets the sign bit of label and calls execute again with itself as the fourth argument.
 */
package continuation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import l9.k;
import l9.n_2;

public final class ContinuationState extends ContinuationImpl {
    public k job;
    public int label;
    public Object result;
    public n_2 sourceKey;

    public ContinuationState(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set, so a label of 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return StateOperations.execute(null, null, null, this);
    }
}
