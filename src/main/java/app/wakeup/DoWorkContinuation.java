/*
 * Resumption state for WakeUpWorker.doWork: invokeSuspend saves the delivered result, sets the
 * sign bit of label and calls doWork again with this continuation, returning its result or
 * suspension marker.
 */
package app.wakeup;

import com.dalrera.androidtv.appsUpdateManager.app.worker.wakeup.WakeUpWorker;

import continuation.ContinuationImpl;

import coroutines.Continuation;

public final class DoWorkContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final WakeUpWorker worker;

    public DoWorkContinuation(WakeUpWorker wakeUpWorker, Continuation continuation) {
        super(continuation);
        this.worker = wakeUpWorker;
    }

    @Override // continuation.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
