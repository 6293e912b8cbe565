/*
 * Holds the saved state of a suspended FirmwareUpdateManager.installFirmware call, including two
 * strings kept across suspension. On resumption invokeSuspend stores the result and re-enters
 * installFirmware with null arguments and this object as continuation.
 */
package app.appupdates2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StringContinuation extends ContinuationImpl {
    public String key;
    public String label;
    public int label2;
    public final FirmwareUpdateManager manager;
    public Object value;

    public StringContinuation(FirmwareUpdateManager firmwareUpdateManager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = firmwareUpdateManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // mark the call as a resumption
        this.label2 |= Integer.MIN_VALUE;
        return this.manager.installFirmware(null, null, this);
    }
}
