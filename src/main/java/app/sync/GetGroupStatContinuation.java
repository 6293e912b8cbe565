/*
 * Tracks the resume result and label for a suspended ConfigRepository.getGroupStat call.
 * invokeSuspend stores the value it is resumed with, sets label's sign bit and calls getGroupStat
 * on the held repository again.
 */
package app.sync;

import c9.c;

// Suspend state of ConfigRepository.getGroupStat.
public final class GetGroupStatContinuation extends c {
    public Object result;
    public int label;
    public final ConfigRepository repository;

    public GetGroupStatContinuation(ConfigRepository configRepository, c completion) {
        super(completion);
        this.repository = configRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.getGroupStat(this);
    }
}
