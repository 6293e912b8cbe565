package app.firmware.ui2;

import android.content.Context;

import androidx.work.WorkManager;

import u6.u1_2;
import w8.c0_2;

/**
 * One-shot coroutine body that completes without suspending.
 */
public final class CancelFirmwareUpdateTask extends c9.j implements l9.n_2 {
    public final FirmwareUpdateViewModel logger;
    public final Context appContext;

    public CancelFirmwareUpdateTask(FirmwareUpdateViewModel logger, Context appContext, a9.d_2 completion) {
        super(2, completion);
        this.logger = logger;
        this.appContext = appContext;
    }

    @Override
    public final a9.d_2 create(Object value, a9.d_2 completion) {
        return new CancelFirmwareUpdateTask(logger, appContext, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((CancelFirmwareUpdateTask) create(scope, (a9.d_2) completion)).invokeSuspend(c0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        b9.a_2 suspended = b9.a_2.COROUTINE_SUSPENDED;
        u1_2.C($result);
        // The event is reported before cancellation.
        logger.reportInstallEvent("cancel_update_firmware");
        // Every WorkManager job tagged with this string is cancelled. The tag must match the one
        // used when the firmware update work was enqueued, or nothing is cancelled.
        WorkManager.Companion.getInstance(appContext).cancelAllWorkByTag("FirmwareUpdateWorkerTag");
        return c0_2.a;
    }
}
