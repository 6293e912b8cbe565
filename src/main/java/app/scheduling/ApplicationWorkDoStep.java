/*
 * Holds the suspended state of the worker's doWork call. Unlike its siblings, it accepts any
 * Continuation as its parent. On resume it saves the value, flags label and calls doWork again
 * with itself.
 */
package app.scheduling;

import com.dalrera.androidtv.appsUpdateManager.app.worker.ApplicationManagementWorker;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApplicationWorkDoStep extends ContinuationImpl {
    public Object result;
    public int label;
    public final ApplicationManagementWorker worker;

    public ApplicationWorkDoStep(ApplicationManagementWorker applicationManagementWorker, Continuation continuation) {
        super(continuation);
        this.worker = applicationManagementWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR keeps the lower bits and sets only the sign bit, so 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
