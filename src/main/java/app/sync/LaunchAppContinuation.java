/*
 * Holds the state of a suspended AppSyncService.launchApp call: five untyped locals, a Referrer, a
 * boolean flag, the resume result and the label. On resume it calls the static launchApp with the
 * held service, null for the other argument and itself, so every saved value travels in these
 * fields.
 */
package app.sync;

import com.dalrera.android.services.common.api.data.Referrer;

import c9.c;

// Suspend state of AppSyncService.launchApp.
public final class LaunchAppContinuation extends c {
    public Object firstLocal;
    public Object secondLocal;
    public Object thirdLocal;
    public Object fourthLocal;
    public Object fifthLocal;
    public Referrer referrer;
    public boolean flag;
    public Object result;
    public int label;

    public final AppSyncService service;

    public LaunchAppContinuation(AppSyncService appSyncService, c completion) {
        super(completion);
        this.service = appSyncService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AppSyncService.launchApp(this.service, null, this);
    }
}
