/*
 * Resumption state for WakeUpWorker.schedulePeriodicWork: invokeSuspend stores the delivered
 * result, sets the sign bit of label and calls the method again with this continuation.
 */
package app.wakeup;

import androidx.work.ExistingPeriodicWorkPolicy;

import com.dalrera.androidtv.appsUpdateManager.app.worker.wakeup.WakeUpWorker;

import continuation.ContinuationImpl;

public final class SchedulePeriodicContinuation extends ContinuationImpl {
    public ExistingPeriodicWorkPolicy existingPolicy;
    public int label;
    public Object result;
    public long repeatIntervalMillis;
    public boolean replace;
    public WakeUpWorker scheduledWorker;
    public final WakeUpWorker worker;
    public long flexIntervalMillis;

    public SchedulePeriodicContinuation(WakeUpWorker wakeUpWorker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = wakeUpWorker;
    }

    @Override // continuation.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        int parametersVersion = WakeUpWorker.PARAMETERS_VERSION;
        // The leading arguments are fixed as 0L, null and false; this continuation is the only
        // value passed from this object.
        return this.worker.schedulePeriodicWork(0L, null, false, this);
    }
}
