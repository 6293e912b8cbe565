/*
 * Holds the suspended state of ApplicationUpgradeWorker.installFromStream. On resume,
 * invokeSuspend saves the delivered value, flags label and calls installFromStream again, passing
 * this object as the final argument.
 */
package app.scheduling;

import com.dalrera.androidtv.appsUpdateManager.app.worker.ApplicationUpgradeWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpgradeDownloadStep extends ContinuationImpl {
    public Object result;
    public int label;
    public final ApplicationUpgradeWorker worker;

    public UpgradeDownloadStep(ApplicationUpgradeWorker applicationUpgradeWorker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = applicationUpgradeWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The lower bits are kept and only the sign bit is set, so 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        int stable = ApplicationUpgradeWorker.stable;
        return this.worker.installFromStream(null, 0L, null, null, 0L, this);
    }
}
