/*
 * Runs one suspending step for a monitoring LifecycleService: it clears the queue of a
 * MonitorSelectedService, or of a MonitorService otherwise. create makes a fresh instance bound to
 * the same service and a new continuation, invoke starts it, and invokeSuspend steps through
 * states kept in label.
 */
package app.monitor.tasks;

import androidx.lifecycle.LifecycleService;

import com.dalrera.androidtv.myapps.monitor.MonitorSelectedService;
import com.dalrera.androidtv.myapps.monitor.MonitorService;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The monitor job of MonitorService or MonitorSelectedService: clears the service's queue once,
 * suspending while it works.
 */
public final class MonitorJobBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The runtime type of this service picks which clear function runs.
     */
    public final LifecycleService service;
    /**
     * 0 before the clear starts, 1 once it has been started, so a resumed call skips straight to
     * finishing.
     */
    public int label;

    public MonitorJobBlock(LifecycleService service, Continuation completion) {
        super(2, completion);
        this.service = service;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new MonitorJobBlock(service, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((MonitorJobBlock) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A resume that carries a failure rethrows it here, ending the job with that exception.
        ResultKt.throwOnFailure($result);
        // Label 1: resumed once the queue is cleared.
        if (label == 0) {
            label = 1;
            // Any service that is not a MonitorSelectedService is cast to MonitorService, so
            // callers must pass one of those two types.
            Object result = service instanceof MonitorSelectedService
                    ? MonitorSelectedServiceClearQueueCoroutineKt.clearMonitorSelectedServiceQueue((MonitorSelectedService) service, this)
                    : MonitorServiceClearQueueCoroutineKt.clearMonitorServiceQueue((MonitorService) service, this);
            // When the clear suspends, the marker goes back to the caller, and the later resume
            // re-enters with label 1.
            if (result == suspended) {
                return suspended;
            }
        }
        return Unit.INSTANCE;
    }
}
