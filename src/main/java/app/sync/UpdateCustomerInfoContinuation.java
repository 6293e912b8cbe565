/*
 * Keeps two untyped locals, an AppDataDao, a timestamp and a boolean flag, with the resume result
 * and label, for a suspended AppSyncService.updateCustomerInfo call. Resuming calls the static
 * updateCustomerInfo with the held service, null, null, 0L, false and this object.
 */
package app.sync;

import app.storage.dao.AppDataDao;

import c9.c;

// Suspend state of AppSyncService.updateCustomerInfo.
public final class UpdateCustomerInfoContinuation extends c {
    public Object firstLocal;
    public Object secondLocal;
    public AppDataDao dao;
    public long timestamp;
    public boolean flag;
    public Object result;
    public int label;
    public final AppSyncService service;

    public UpdateCustomerInfoContinuation(AppSyncService appSyncService, c completion) {
        super(completion);
        this.service = appSyncService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AppSyncService.updateCustomerInfo(this.service, null, null, 0L, false, this);
    }
}
