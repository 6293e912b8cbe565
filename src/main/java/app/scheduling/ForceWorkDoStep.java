/*
 * Holds the suspended state of ForceApplicationManagementWorker.doWork. On resume, invokeSuspend
 * saves the delivered value in result, flags label and calls doWork again on forceWorker with this
 * same object.
 */
package app.scheduling;

import com.dalrera.androidtv.appsUpdateManager.app.worker.ForceApplicationManagementWorker;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ForceWorkDoStep extends ContinuationImpl {
    public final ForceApplicationManagementWorker forceWorker;
    public int label;
    public Object result;
    /**
     * Slot for a companion reference kept between suspensions; this class never assigns it.
     */
    public ManagementWorkerCompanion worker;

    public ForceWorkDoStep(ForceApplicationManagementWorker forceApplicationManagementWorker, Continuation continuation) {
        super(continuation);
        this.forceWorker = forceApplicationManagementWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set, so 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.forceWorker.doWork(this);
    }
}
