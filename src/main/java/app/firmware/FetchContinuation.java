/*
 * Holds the state of ObserveAppsStatusUseCase.fetch across suspensions: appVersion, details, token
 * and url. On resume it stores the incoming value, flags label, and calls fetch again with itself.
 */
package app.firmware;

import app.device3.FirmwareVersionKt;

public final class FetchContinuation extends c9.c {
    public String appVersion;
    public FirmwareVersionKt details;
    public Object result;
    public int label;
    public final ObserveAppsStatusUseCase owner;
    public String token;
    public String url;

    public FetchContinuation(ObserveAppsStatusUseCase observeAppsStatusUseCase, c9.c continuation) {
        super(continuation);
        this.owner = observeAppsStatusUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR sets only the top bit and keeps the lower bits; for example, a label of 1 becomes
        // 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetch(this);
    }
}
