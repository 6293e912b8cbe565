/*
 * Holds the suspended state of the worker's logInstalledVersions call. The app list, its iterator,
 * the current package name, version name and analytics sink are kept on this object between
 * suspensions. On resume, invokeSuspend saves the delivered value, flags label and calls
 * logInstalledVersions again with itself.
 */
package app.scheduling;

import analytics.AnalyticsSink;

import com.dalrera.androidtv.appsUpdateManager.app.worker.ApplicationManagementWorker;

import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApplicationListStep extends ContinuationImpl {
    public AnalyticsSink app;
    public List apps;
    public Iterator iterator;
    public int label;
    public String packageName;
    public Object result;
    public String versionName;
    public final ApplicationManagementWorker worker;

    public ApplicationListStep(ApplicationManagementWorker applicationManagementWorker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = applicationManagementWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set and the lower bits are kept, so a label of 2 becomes
        // 0x80000002.
        this.label |= Integer.MIN_VALUE;
        ManagementWorkerCompanion companion = ApplicationManagementWorker.Companion;
        return this.worker.logInstalledVersions(this);
    }
}
