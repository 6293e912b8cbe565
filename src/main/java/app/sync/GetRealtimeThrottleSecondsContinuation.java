/*
 * For a suspended AppSyncService.getRealtimeThrottleSeconds call, keeps just the resume result and
 * label. On resume it calls that method on the held service again, passing itself as the sole
 * argument.
 */
package app.sync;

import c9.c;

// Suspend state of AppSyncService.getRealtimeThrottleSeconds.
public final class GetRealtimeThrottleSecondsContinuation extends c {
    public Object result;
    public int label;
    public final AppSyncService service;

    public GetRealtimeThrottleSecondsContinuation(AppSyncService appSyncService, c completion) {
        super(completion);
        this.service = appSyncService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.service.getRealtimeThrottleSeconds(this);
    }
}
