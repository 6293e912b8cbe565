/*
 * Holds the suspended state of the worker's notifyUpdateAvailable call. On resume, invokeSuspend
 * saves the delivered value in result, flags label and calls notifyUpdateAvailable again, passing
 * this same object as the continuation.
 */
package app.scheduling;

import com.dalrera.androidtv.appsUpdateManager.app.worker.ApplicationManagementWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApplicationCheckStep extends ContinuationImpl {
    public Object result;
    public int label;
    public final ApplicationManagementWorker worker;

    public ApplicationCheckStep(ApplicationManagementWorker applicationManagementWorker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = applicationManagementWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR sets only the sign bit and keeps the lower bits, so a label of 2 becomes
        // 0x80000002.
        this.label |= Integer.MIN_VALUE;
        ManagementWorkerCompanion companion = ApplicationManagementWorker.Companion;
        return this.worker.notifyUpdateAvailable(this);
    }
}
