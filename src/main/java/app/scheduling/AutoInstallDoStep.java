/*
 * Holds the suspended state of AutoInstallWorker.doWork, including a timestamp, a state object and
 * a second worker reference kept between suspensions. On resume it stores the delivered value in
 * value, not result, flags label and calls doWork on installWorker.
 */
package app.scheduling;

import com.dalrera.androidtv.appsUpdateManager.app.worker.AutoInstallWorker;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AutoInstallDoStep extends ContinuationImpl {
    public int label;
    public Object state;
    public Long timestamp;
    public Object value;
    /**
     * Mutable slot that is separate from installWorker, and this class never assigns it;
     * installWorker is the one that gets resumed.
     */
    public AutoInstallWorker worker;
    public final AutoInstallWorker installWorker;

    public AutoInstallDoStep(AutoInstallWorker autoInstallWorker, Continuation continuation) {
        super(continuation);
        this.installWorker = autoInstallWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        return this.installWorker.doWork(this);
    }
}
