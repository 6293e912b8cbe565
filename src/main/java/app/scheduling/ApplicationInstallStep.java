/*
 * Holds the suspended state of the worker's installRequestedApps call, including an iterator kept
 * on this object between suspensions. On resume, invokeSuspend saves the delivered value, flags
 * label and calls installRequestedApps again with this same object.
 */
package app.scheduling;

import com.dalrera.androidtv.appsUpdateManager.app.worker.ApplicationManagementWorker;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApplicationInstallStep extends ContinuationImpl {
    public Iterator iterator;
    public int label;
    public Object result;
    public final ApplicationManagementWorker worker;

    public ApplicationInstallStep(ApplicationManagementWorker applicationManagementWorker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = applicationManagementWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set and the lower bits stay the same, so a label of 1 becomes
        // 0x80000001.
        this.label |= Integer.MIN_VALUE;
        ManagementWorkerCompanion companion = ApplicationManagementWorker.Companion;
        return this.worker.installRequestedApps(this);
    }
}
