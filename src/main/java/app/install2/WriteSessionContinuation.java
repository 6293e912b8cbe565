/*
 * Saves the resumed result of a suspended AppInstaller.writeSessionAndAwait call. When resumed, it
 * sets the sign bit of state and re-enters writeSessionAndAwait with zero and null arguments and
 * itself.
 */
package app.install2;

import app.coroutine.impl.SuspendContinuation;

public final class WriteSessionContinuation extends SuspendContinuation {
    public final AppInstaller installer;
    public int state;
    public Object result;

    public WriteSessionContinuation(AppInstaller installer, SuspendContinuation completion) {
        super(completion);
        this.installer = installer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return installer.writeSessionAndAwait(0, null, 0L, this);
    }
}
