/*
 * Holds the suspended state of AutoInstallWorker.fetchDownload. On resume, invokeSuspend saves the
 * delivered value in result, flags label and calls fetchDownload again, passing this object as the
 * final continuation argument.
 */
package app.scheduling;

import com.dalrera.androidtv.appsUpdateManager.app.worker.AutoInstallWorker;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AutoInstallHashStep extends ContinuationImpl {
    public Object result;
    public int label;
    public final AutoInstallWorker worker;

    public AutoInstallHashStep(AutoInstallWorker autoInstallWorker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = autoInstallWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit keeps the lower bits: a label of 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        int stable = AutoInstallWorker.stable;
        return this.worker.fetchDownload(null, this);
    }
}
