/*
 * Continuation for ConfigurationRepository.fetchConfiguration that keeps the resumed value and a
 * RequestTrace across suspension. On resume it stores the value and sets the sign bit of label. It
 * then calls fetchConfiguration again with itself, passing null for the first two arguments.
 */
package app.configuration3;

import continuations.ContinuationImpl;

import app.network.RequestTrace;

public final class SuspendContinuation extends ContinuationImpl {
    public Object result;
    public RequestTrace trace;
    public final ConfigurationRepository repository;
    public int label;

    public SuspendContinuation(ConfigurationRepository configurationRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = configurationRepository;
    }

    @Override // continuations.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchConfiguration(null, null, this);
    }
}
