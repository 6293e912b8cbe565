/*
 * Coroutine body that reports the firmware_no_data install error through the view model and
 * returns Unit. create rebinds the captured view model to a new completion, and invoke runs that
 * copy at once without suspending.
 */
package app.firmware.ui2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class NoFirmwareDataTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FirmwareUpdateViewModel logger;

    public NoFirmwareDataTask(FirmwareUpdateViewModel logger, Continuation completion) {
        super(2, completion);
        this.logger = logger;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new NoFirmwareDataTask(logger, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((NoFirmwareDataTask) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumption result is rethrown here, so the error is reported only on a normal
        // start.
        ResultKt.throwOnFailure($result);
        logger.reportInstallError("firmware_no_data");
        return Unit.INSTANCE;
    }
}
