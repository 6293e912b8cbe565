/*
 * Keeps a list and an f instance named mutex, with the resume result and label, for a suspended
 * ConfigRepository.setDbStatus call. On resume it calls the static setDbStatus with the held
 * repository, a null list and this object.
 */
package app.sync;

import java.util.List;

import oc.f;

import c9.c;

// Suspend state of ConfigRepository.setDbStatus.
public final class SetDbStatusContinuation extends c {
    public List list;
    public f mutex;
    public Object result;
    public int label;
    public final ConfigRepository repository;

    public SetDbStatusContinuation(ConfigRepository configRepository, c completion) {
        super(completion);
        this.repository = configRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ConfigRepository.setDbStatus(this.repository, null, this);
    }
}
