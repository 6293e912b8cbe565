/*
 * Holds the suspended state of the worker's requestAutoUpdate call. On resume, invokeSuspend saves
 * the delivered value in result, flags label and calls requestAutoUpdate again with this same
 * object as the continuation.
 */
package app.scheduling;

import com.dalrera.androidtv.appsUpdateManager.app.worker.ApplicationManagementWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApplicationWorkStep extends ContinuationImpl {
    public Object result;
    public int label;
    public final ApplicationManagementWorker worker;

    public ApplicationWorkStep(ApplicationManagementWorker applicationManagementWorker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = applicationManagementWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set, so a label of 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        ManagementWorkerCompanion companion = ApplicationManagementWorker.Companion;
        return this.worker.requestAutoUpdate(this);
    }
}
