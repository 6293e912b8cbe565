/*
 * Coroutine body that reports a cancel event through the view model and then cancels every
 * WorkManager job carrying the firmware update worker tag. create binds a fresh copy to a
 * completion, invoke runs that copy at once, and invokeSuspend does the work without suspending.
 */
package app.firmware.ui2;

import android.content.Context;

import androidx.work.WorkManager;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CancelFirmwareUpdateTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FirmwareUpdateViewModel logger;
    public final Context appContext;

    public CancelFirmwareUpdateTask(FirmwareUpdateViewModel logger, Context appContext, Continuation completion) {
        super(2, completion);
        this.logger = logger;
        this.appContext = appContext;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new CancelFirmwareUpdateTask(logger, appContext, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((CancelFirmwareUpdateTask) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, so neither the event nor the
        // cancellation happens in that case.
        ResultKt.throwOnFailure($result);
        logger.reportInstallEvent("cancel_update_firmware");
        // Cancellation is only requested here; the returned operation is not awaited before Unit
        // is returned.
        WorkManager.getInstance(appContext).cancelAllWorkByTag("FirmwareUpdateWorkerTag");
        return Unit.INSTANCE;
    }
}
