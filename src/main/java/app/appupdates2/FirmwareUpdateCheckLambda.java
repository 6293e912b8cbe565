/*
 * Implements a two-argument suspend lambda that captures one firmware update, takes a Boolean and
 * a continuation, and completes with Unit without suspending. invoke makes a fresh copy through
 * create, then runs its body, which only rethrows a failed incoming result before returning Unit.
 */
package app.appupdates2;

import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Update;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FirmwareUpdateCheckLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Captured at construction and carried into every copy made by create, so each run keeps the
     * same firmware.
     */
    public final Update.Firmware firmware;

    public FirmwareUpdateCheckLambda(Update.Firmware firmware, Continuation continuation) {
        super(2, continuation);
        this.firmware = firmware;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FirmwareUpdateCheckLambda firmwareUpdateCheckLambda = new FirmwareUpdateCheckLambda(this.firmware, continuation);
        return firmwareUpdateCheckLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        Continuation continuation = (Continuation) obj2;
        FirmwareUpdateCheckLambda firmwareUpdateCheckLambda = (FirmwareUpdateCheckLambda) create(Boolean.valueOf(booleanValue), continuation);
        Unit unit = Unit.INSTANCE;
        // The body runs directly on the new copy and its return value is not used; invoke always
        // reports Unit.
        firmwareUpdateCheckLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }
}
