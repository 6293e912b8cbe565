/*
 * Resumption state for WakeUpWorker.waitForOperation: it calls the method with a null first
 * argument and this continuation and wraps a finished value in a Result.
 */
package app.wakeup;

import com.dalrera.androidtv.appsUpdateManager.app.worker.wakeup.WakeUpWorker;

import continuation.ContinuationImpl;

import intrinsics.CoroutineSingletons;

import lang.Result;

public final class WorkerResultContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final WakeUpWorker worker;

    public WorkerResultContinuation(WakeUpWorker wakeUpWorker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = wakeUpWorker;
    }

    @Override // continuation.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        WakeUpWorker wakeUpWorker = this.worker;
        int parametersVersion = WakeUpWorker.PARAMETERS_VERSION;
        Object operation = wakeUpWorker.waitForOperation(null, this);
        // If waitForOperation suspends, its marker is returned unwrapped so the caller suspends
        // too; any completed value, including null, is boxed in a Result.
        if (operation == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return operation;
        }
        return new Result(operation);
    }
}
