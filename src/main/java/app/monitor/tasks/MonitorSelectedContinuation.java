/*
 * Continuation for MonitorSelectedService.awaitAutoInstallWork. On resume it stores the value,
 * sets the sign bit of label and calls awaitAutoInstallWork again with itself. Reading classInit
 * first makes sure the service class has been initialized.
 */
package app.monitor.tasks;

import com.dalrera.androidtv.myapps.monitor.MonitorSelectedService;

import continuations.ContinuationImpl;

public final class MonitorSelectedContinuation extends ContinuationImpl {
    public Object result;
    public final MonitorSelectedService service;
    public int label;

    public MonitorSelectedContinuation(MonitorSelectedService monitorSelectedService, ContinuationImpl continuation) {
        super(continuation);
        this.service = monitorSelectedService;
    }

    @Override // continuations.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        int init = MonitorSelectedService.classInit;
        return this.service.awaitAutoInstallWork(this);
    }
}
