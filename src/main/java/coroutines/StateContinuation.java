/*
 * Continuation state for a suspending call to n9.a_2.j; resuming stores the result, marks label
 * and re-enters j with itself.
 */
package coroutines;

public final class StateContinuation extends c9.c {
    public StateContinuation(a9.d_2 completion) {
        super(completion);
    }

    public Object result;
    public int label;


    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags this call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return n9.a_2.j(null, this);
    }

}
