/*
 * Keeps nothing but the resume result and label for a suspended ConfigRepository.queryValues call.
 * invokeSuspend saves the value it is resumed with, sets label's sign bit and calls queryValues on
 * the held repository.
 */
package app.sync;

import c9.c;

// Suspend state of ConfigRepository.queryValues.
public final class QueryValuesContinuation extends c {
    public Object result;
    public int label;
    public final ConfigRepository repository;

    public QueryValuesContinuation(ConfigRepository configRepository, c completion) {
        super(completion);
        this.repository = configRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.queryValues(this);
    }
}
