/*
 * Holds only the resume result and label for a suspended AppSyncService.getCustomerInfo call, and
 * no other values are saved here. Resuming calls the static getCustomerInfo with the held service
 * and this object.
 */
package app.sync;

import c9.c;

// Suspend state of AppSyncService.getCustomerInfo.
public final class GetCustomerInfoContinuation extends c {
    public Object result;
    public int label;
    public final AppSyncService service;

    public GetCustomerInfoContinuation(AppSyncService appSyncService, c completion) {
        super(completion);
        this.service = appSyncService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AppSyncService.getCustomerInfo(this.service, this);
    }
}
