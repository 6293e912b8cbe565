/*
 * Continuation for MonitorSelectedService.upgradeApp. On resume it stores the value, sets the sign
 * bit of label and calls upgradeApp again with a null first argument and itself. Reading classInit
 * first makes sure the service class has been initialized.
 */
package app.monitor.tasks;

import com.dalrera.androidtv.myapps.monitor.MonitorSelectedService;

import continuations.ContinuationImpl;

public final class MonitorSelectedRetryContinuation extends ContinuationImpl {
    public Object result;
    public final MonitorSelectedService service;
    public int label;

    public MonitorSelectedRetryContinuation(MonitorSelectedService monitorSelectedService, ContinuationImpl continuation) {
        super(continuation);
        this.service = monitorSelectedService;
    }

    @Override // continuations.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        int init = MonitorSelectedService.classInit;
        return this.service.upgradeApp(null, this);
    }
}
