/*
 * Saves a token string and a timestamp, plus the resume result and label, for a suspended
 * AppSyncService.updatePushToken call. On resume it calls the static updatePushToken with the held
 * service and itself.
 */
package app.sync;

import c9.c;

// Suspend state of AppSyncService.updatePushToken.
public final class UpdatePushTokenContinuation extends c {
    public String token;
    public long timestamp;
    public Object result;
    public int label;
    public final AppSyncService service;

    public UpdatePushTokenContinuation(AppSyncService appSyncService, c completion) {
        super(completion);
        this.service = appSyncService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AppSyncService.updatePushToken(this.service, this);
    }
}
