/*
 * Continuation for MonitorSelectedService.monitorApps that saves the current element, a flag, a
 * list and an Update.App across suspension. On resume invokeSuspend stores the value and sets the
 * sign bit of label. It then calls monitorApps again with the service and this continuation.
 */
package app.monitor.tasks;

import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Update;
import com.dalrera.androidtv.myapps.monitor.MonitorSelectedService;

import continuations.ContinuationImpl;

import java.util.ArrayList;

public final class MonitorSelectedAppsContinuation extends ContinuationImpl {
    public Object element;
    public boolean flag;
    public ArrayList list;
    public Update.App app;
    public Object result;
    public final MonitorSelectedService service;
    public int label;

    public MonitorSelectedAppsContinuation(MonitorSelectedService monitorSelectedService, ContinuationImpl continuation) {
        super(continuation);
        this.service = monitorSelectedService;
    }

    @Override // continuations.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return MonitorSelectedService.monitorApps(this.service, this);
    }
}
