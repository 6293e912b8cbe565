/*
 * Saves a timestamp, the resume result and the label for a suspended
 * AppSyncService.checkRealtimeReportUsage call. On resume it calls that method on the held service
 * with itself as the only argument.
 */
package app.sync;

import c9.c;

// Suspend state of AppSyncService.checkRealtimeReportUsage.
public final class CheckRealtimeReportUsageContinuation extends c {
    public long timestamp;
    public Object result;
    public int label;
    public final AppSyncService service;

    public CheckRealtimeReportUsageContinuation(AppSyncService appSyncService, c completion) {
        super(completion);
        this.service = appSyncService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit keeps the lower bits of label, so 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.service.checkRealtimeReportUsage(this);
    }
}
