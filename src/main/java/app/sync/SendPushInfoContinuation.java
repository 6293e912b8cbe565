/*
 * Holds a timestamp, two untyped locals, an AppDataDao and a boolean flag, plus the resume result
 * and label, for a suspended AppSyncService.sendPushInfo call. Resuming calls sendPushInfo with
 * null, 0L, null and false, followed by this object, so the saved fields carry the values.
 */
package app.sync;

import app.storage.dao.AppDataDao;

import c9.c;

// Suspend state of AppSyncService.sendPushInfo.
public final class SendPushInfoContinuation extends c {
    public long timestamp;
    public Object firstLocal;
    public Object secondLocal;
    public AppDataDao dao;
    public boolean flag;
    public Object result;
    public int label;
    public final AppSyncService service;

    public SendPushInfoContinuation(AppSyncService appSyncService, c completion) {
        super(completion);
        this.service = appSyncService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.service.sendPushInfo(null, 0L, null, false, this);
    }
}
