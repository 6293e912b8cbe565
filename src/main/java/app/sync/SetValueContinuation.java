/*
 * Saves the key and value strings, the resume result and the label for a suspended
 * ConfigRepository.setValue call. Resuming calls setValue with two nulls and this object, so key
 * and value come only from these fields.
 */
package app.sync;

import c9.c;

// Suspend state of ConfigRepository.setValue.
public final class SetValueContinuation extends c {
    public String key;
    public String value;
    public Object result;
    public int label;
    public final ConfigRepository repository;

    public SetValueContinuation(ConfigRepository configRepository, c completion) {
        super(completion);
        this.repository = configRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.setValue(null, null, this);
    }
}
