/*
 * Holds the suspended state of AutoInstallWorker.installFromStream. On resume it saves the
 * delivered value, sets the sign bit of label and calls installFromStream again, with this object
 * as the last argument.
 */
package app.scheduling;

import com.dalrera.androidtv.appsUpdateManager.app.worker.AutoInstallWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AutoInstallStep extends ContinuationImpl {
    public Object result;
    public int label;
    public final AutoInstallWorker worker;

    public AutoInstallStep(AutoInstallWorker autoInstallWorker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = autoInstallWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit changes, so 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        int stable = AutoInstallWorker.stable;
        return this.worker.installFromStream(null, 0L, null, null, 0L, this);
    }
}
