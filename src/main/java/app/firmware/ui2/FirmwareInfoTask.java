/*
 * Coroutine body that records a firmware info event and, when the loaded info asks for automatic
 * update, starts a firmware update with that info's version and bundle id. create copies the
 * captured view model, info and context into a new instance bound to a completion, and invoke runs
 * it straight away; nothing here suspends.
 */
package app.firmware.ui2;

import android.content.Context;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FirmwareInfoTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FirmwareUpdateViewModel logger;
    public final Loaded info;
    public final Context appContext;

    public FirmwareInfoTask(FirmwareUpdateViewModel logger, Loaded info, Context appContext, Continuation completion) {
        super(2, completion);
        this.logger = logger;
        this.info = info;
        this.appContext = appContext;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new FirmwareInfoTask(logger, info, appContext, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((FirmwareInfoTask) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }


    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        logger.reportInstallEvent("firmware_info");
        // When getNeedAutoUpdate is false only the event is reported and no update is started.
        if (info.getNeedAutoUpdate()) {
            String version = info.getVersion();
            String bundleId = info.getBundleId();
            logger.startFirmwareUpdate(appContext, version, bundleId);
        }

        return Unit.INSTANCE;
    }
}
