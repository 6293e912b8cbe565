package app.firmware.ui2;

import android.content.Context;

import u6.u1_2;
import w8.c0_2;

/**
 * One-shot coroutine body that finishes without suspending.
 */
public final class FirmwareInfoTask extends c9.j implements l9.n_2 {
    public final FirmwareUpdateViewModel logger;
    public final FirmwareLoadedState info;
    public final Context appContext;

    public FirmwareInfoTask(FirmwareUpdateViewModel logger, FirmwareLoadedState info, Context appContext, a9.d_2 completion) {
        super(2, completion);
        this.logger = logger;
        this.info = info;
        this.appContext = appContext;
    }

    @Override
    public final a9.d_2 create(Object value, a9.d_2 completion) {
        // Each invocation gets a fresh instance carrying the same captured fields.
        return new FirmwareInfoTask(logger, info, appContext, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((FirmwareInfoTask) create(scope, (a9.d_2) completion)).invokeSuspend(c0_2.a);
    }


    @Override
    public final Object invokeSuspend(Object $result) {
        b9.a_2 suspended = b9.a_2.COROUTINE_SUSPENDED;
        u1_2.C($result);
        // The "firmware_info" report is made on every run. The update starts afterwards, and only
        // when needAutoUpdate is set, using the stored version and bundleId.
        logger.reportInstallError("firmware_info");
        if (info.needAutoUpdate) {
            String version = info.version;
            String bundleId = info.bundleId;
            logger.startFirmwareUpdate(appContext, version, bundleId);
        }

        return c0_2.a;
    }
}
