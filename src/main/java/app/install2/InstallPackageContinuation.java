/*
 * Saves the local state of a suspended AppInstaller.installPackage call: package name, boxed
 * session id, expected size and resumed result. When resumed, it sets the sign bit of state and
 * re-enters installPackage with null and zero arguments and itself.
 */
package app.install2;

import app.coroutine.impl.SuspendContinuation;

public final class InstallPackageContinuation extends SuspendContinuation {
    public final AppInstaller installer;
    public String packageName;
    public int state;
    public Long sessionIdBoxed;
    public long expectedSize;
    public Object result;

    public InstallPackageContinuation(AppInstaller installer, SuspendContinuation completion) {
        super(completion);
        this.installer = installer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.installer.installPackage(null, 0L, null, null, 0L, this);
    }
}
