/*
 * Holds the suspended state of FirmwareVersionFetcher.buildFirmwareVersionInfo; each resume stores
 * the result and calls that method again with this continuation.
 */
package app.di;

import app.device3.FirmwareVersionKt;

import continuations.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {

    public FirmwareVersionKt source;
    public String tag;
    public String value;
    public String key;
    public Object result;
    public int label;
    public final FirmwareVersionFetcher owner;

    public FetchContinuation(FirmwareVersionFetcher owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        // Sets label's sign bit, which Kotlin suspend code reads as a resume rather than a first
        // call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.buildFirmwareVersionInfo(this);
    }
}
