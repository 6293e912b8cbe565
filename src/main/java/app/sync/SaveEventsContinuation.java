/*
 * Holds five untyped locals and a WsResultEntity, with the resume result and label, for a
 * suspended AppSyncService.saveEvents call. Resuming calls the static saveEvents with the held
 * service, six nulls and this object, so the arguments themselves carry no saved values.
 */
package app.sync;

import app.entity.WsResultEntity;

import c9.c;

// Suspend state of AppSyncService.saveEvents.
public final class SaveEventsContinuation extends c {
    public Object firstLocal;
    public Object secondLocal;
    public Object thirdLocal;
    public Object fourthLocal;
    public Object fifthLocal;
    public WsResultEntity wsResult;
    public Object result;
    public int label;
    public final AppSyncService service;

    public SaveEventsContinuation(AppSyncService appSyncService, c completion) {
        super(completion);
        this.service = appSyncService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AppSyncService.saveEvents(this.service, null, null, null, null, null, null, this);
    }
}
