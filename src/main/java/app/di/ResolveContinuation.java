/*
 * Holds the suspended state of AppUpdateInfoFetcher.buildFirmwareInfo, with the same fields as
 * FetchContinuation; each resume stores the result and re-enters that method.
 */
package app.di;

import app.device3.FirmwareVersionKt;

import continuations.ContinuationImpl;

public final class ResolveContinuation extends ContinuationImpl {

    public FirmwareVersionKt source;
    public String tag;
    public String value;
    public String key;
    public Object result;
    public int label;
    public final AppUpdateInfoFetcher owner;

    public ResolveContinuation(AppUpdateInfoFetcher owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        // The sign bit of label is set on every resume and is never cleared here.
        this.label |= Integer.MIN_VALUE;
        return this.owner.buildFirmwareInfo(this);
    }
}
