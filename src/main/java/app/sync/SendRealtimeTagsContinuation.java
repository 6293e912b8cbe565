/*
 * Saves a list, the resume result and the label for a suspended AppSyncService.sendRealtimeTags
 * call. invokeSuspend passes null for the list argument and itself, which leaves the saved list
 * field as the list's only way in.
 */
package app.sync;

import java.util.List;

import c9.c;

// Suspend state of AppSyncService.sendRealtimeTags.
public final class SendRealtimeTagsContinuation extends c {
    public List list;
    public Object result;
    public int label;
    public final AppSyncService service;

    public SendRealtimeTagsContinuation(AppSyncService appSyncService, c completion) {
        super(completion);
        this.service = appSyncService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.service.sendRealtimeTags(null, this);
    }
}
