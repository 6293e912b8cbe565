/*
 * Continuation for MonitorService.upgradeApp. On resume it stores the value, sets the sign bit of
 * label and calls upgradeApp again with a null first argument and itself. Reading classInit first
 * initializes the service class.
 */
package app.monitor.tasks;

import com.dalrera.androidtv.myapps.monitor.MonitorService;

import continuations.ContinuationImpl;

public final class MonitorServiceRetryContinuation extends ContinuationImpl {
    public Object result;
    public final MonitorService service;
    public int label;

    public MonitorServiceRetryContinuation(MonitorService monitorService, ContinuationImpl continuation) {
        super(continuation);
        this.service = monitorService;
    }

    @Override // continuations.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        int init = MonitorService.classInit;
        return this.service.upgradeApp(null, this);
    }
}
