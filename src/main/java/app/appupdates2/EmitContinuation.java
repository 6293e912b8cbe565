/*
 * Holds the saved state of a suspended FlowTransform.emit call so it can resume: the collector,
 * iterator, collection and firmware fields keep that call's locals across suspension points. On
 * resumption invokeSuspend stores the result and calls emit again with this object.
 */
package app.appupdates2;

import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Update;

import app.firmware.FlowTransform;

import app.flow.j;

import java.util.Collection;
import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public j collector;
    public Iterator cursor;
    public Collection items;
    public int label2;
    public final FlowTransform transform;
    public Object element;
    public Update.Firmware current;
    public Update.Firmware previous;
    public Object value;

    public EmitContinuation(FlowTransform flowTransform, Continuation continuation) {
        super(continuation);
        this.transform = flowTransform;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Kept so the re-entered emit call can read the outcome of the step that suspended.
        this.value = obj;
        // mark the call as a resumption
        this.label2 |= Integer.MIN_VALUE;
        return this.transform.emit(null, this);
    }
}
