/*
 * Holds the saved state of a suspended FirmwareUpdateManager.collectUpdatableFirmware call: the
 * iterator, collection and firmware fields keep its loop locals across suspension points. On
 * resumption invokeSuspend stores the result and re-enters that method with this object as its
 * continuation.
 */
package app.appupdates2;

import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Update;

import java.util.Collection;
import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FirmwareListContinuation extends ContinuationImpl {
    public Iterator cursor;
    public Update.Firmware current;
    public Collection items;
    public int label;
    public final FirmwareUpdateManager manager;
    public Object element;
    public Update.Firmware previous;
    public Object value;

    public FirmwareListContinuation(FirmwareUpdateManager firmwareUpdateManager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = firmwareUpdateManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // mark the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.manager.collectUpdatableFirmware(this);
    }
}
