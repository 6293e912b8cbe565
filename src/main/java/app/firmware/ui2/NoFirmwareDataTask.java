package app.firmware.ui2;

import u6.u1_2;
import w8.c0_2;

/**
 * One-shot coroutine body that only reports "firmware_no_data" and then completes without
 * suspending.
 */
public final class NoFirmwareDataTask extends c9.j implements l9.n_2 {
    public final FirmwareUpdateViewModel logger;

    public NoFirmwareDataTask(FirmwareUpdateViewModel logger, a9.d_2 completion) {
        super(2, completion);
        this.logger = logger;
    }

    @Override
    public final a9.d_2 create(Object value, a9.d_2 completion) {
        // Each invocation gets a fresh instance sharing the same logger.
        return new NoFirmwareDataTask(logger, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((NoFirmwareDataTask) create(scope, (a9.d_2) completion)).invokeSuspend(c0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        b9.a_2 suspended = b9.a_2.COROUTINE_SUSPENDED;
        u1_2.C($result);
        logger.reportInstallError("firmware_no_data");
        return c0_2.a;
    }
}
