/*
 * Keeps the resumed result and package name of a suspended AppInstaller.uninstallAndReport call.
 * On resumption it sets the sign bit of state and calls uninstallAndReport with null and itself.
 */
package app.install2;

import app.coroutine.impl.SuspendContinuation;

public final class StatusContinuation extends SuspendContinuation {
    public final AppInstaller installer;
    public int state;
    public Object result;
    public String packageName;

    public StatusContinuation(AppInstaller installer, SuspendContinuation completion) {
        super(completion);
        this.installer = installer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return installer.uninstallAndReport(null, this);
    }
}
