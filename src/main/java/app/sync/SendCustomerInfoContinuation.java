/*
 * Keeps a timestamp and one untyped local, along with the resume result and label, for a suspended
 * AppSyncService.sendCustomerInfo call. On resume it calls the static sendCustomerInfo with the
 * held service and this object.
 */
package app.sync;

import c9.c;

// Suspend state of AppSyncService.sendCustomerInfo.
public final class SendCustomerInfoContinuation extends c {
    public long timestamp;
    public Object firstLocal;
    public Object result;
    public int label;
    public final AppSyncService service;

    public SendCustomerInfoContinuation(AppSyncService appSyncService, c completion) {
        super(completion);
        this.service = appSyncService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AppSyncService.sendCustomerInfo(this.service, this);
    }
}
