/*
 * Holds a list and the mutex field of type f, with the resume result and label, while
 * ConfigRepository.setWsList is suspended. invokeSuspend sets label's sign bit and calls setWsList
 * with a null list and itself.
 */
package app.sync;

import java.util.List;

import oc.f;

import c9.c;

// Suspend state of ConfigRepository.setWsList.
public final class SetWsListContinuation extends c {
    public List list;
    public f mutex;
    public Object result;
    public int label;
    public final ConfigRepository repository;

    public SetWsListContinuation(ConfigRepository configRepository, c completion) {
        super(completion);
        this.repository = configRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.setWsList(null, this);
    }
}
