/*
 * Continuation state for ObserveAppsStatusUseCase.checkUpdate, keeping the current and latest
 * Update values between suspensions. On resume it stores the value and re-enters checkUpdate.
 */
package app.firmware;

import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Update;

public final class UpdateCheckContinuation extends c9.c {
    public Update current;
    public Update latest;
    public Object result;
    public int label;
    public final ObserveAppsStatusUseCase owner;

    public UpdateCheckContinuation(ObserveAppsStatusUseCase observeAppsStatusUseCase, c9.c continuation) {
        super(continuation);
        this.owner = observeAppsStatusUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Both other arguments are null on re-entry, so checkUpdate gets its inputs from this
        // object's fields and result.
        return ObserveAppsStatusUseCase.checkUpdate(this.owner, null, null, this);
    }
}
