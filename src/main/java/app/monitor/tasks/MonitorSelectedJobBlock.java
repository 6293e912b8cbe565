package app.monitor.tasks;

import com.dalrera.androidtv.myapps.monitor.MonitorSelectedService;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The monitor job of MonitorSelectedService: clears its queue once, suspending while it works.
 */
public final class MonitorSelectedJobBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MonitorSelectedService service;
    public int label;

    public MonitorSelectedJobBlock(MonitorSelectedService service, Continuation completion) {
        super(2, completion);
        this.service = service;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new MonitorSelectedJobBlock(service, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((MonitorSelectedJobBlock) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        // Label 1: resumed once the queue is cleared.
        if (label == 0) {
            label = 1;
            if (MonitorSelectedServiceClearQueueCoroutineKt.clearMonitorSelectedServiceQueue(service, this) == suspended) {
                return suspended;
            }
        }
        return Unit.INSTANCE;
    }
}
