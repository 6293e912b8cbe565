/*
 * Saves one string, the resume result and the label for a suspended AppSyncService.checkTimeRange
 * call. invokeSuspend records the incoming result, sets label's sign bit and calls checkTimeRange
 * again with this object.
 */
package app.sync;

import c9.c;

// Suspend state of AppSyncService.checkTimeRange.
public final class CheckTimeRangeContinuation extends c {
    public String value;
    public Object result;
    public int label;
    public final AppSyncService service;

    public CheckTimeRangeContinuation(AppSyncService appSyncService, c completion) {
        super(completion);
        this.service = appSyncService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.service.checkTimeRange(this);
    }
}
