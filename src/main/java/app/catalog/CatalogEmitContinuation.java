/*
 * Resumption state for a CatalogCollector emit call: invokeSuspend stores the delivered result and
 * sets the sign bit of label. It then re-enters emit with a null value and this continuation and
 * returns whatever emit returns.
 */
package app.catalog;

import app.flow.CatalogCollector;

import continuation.ContinuationImpl;

import coroutines.Continuation;

public final class CatalogEmitContinuation extends ContinuationImpl {
    public final CatalogCollector collector;
    public int label;
    public Object result;

    public CatalogEmitContinuation(CatalogCollector catalogCollector, Continuation continuation) {
        super(continuation);
        this.collector = catalogCollector;
    }

    @Override // continuation.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
