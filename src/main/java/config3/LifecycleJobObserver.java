/*
 * Ties a coroutine Job to an Android Lifecycle: start registers this object as an observer, the
 * lifecycle's destroy event cancels the job, and complete unregisters it. start must come first,
 * or onDestroy never fires.
 */
package config3;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import common.EventDataBase;
import coroutines.Job;
import core.Unit;
import intrinsics.CoroutineSingletons;
import app.lifecycle.LifecycleWaiter;

public final class LifecycleJobObserver implements Startable, DefaultLifecycleObserver {
    public final Lifecycle lifecycle;
    public final Job job;

    public LifecycleJobObserver(Lifecycle lifecycle, Job job) {
        this.lifecycle = lifecycle;
        this.job = job;
    }

    @Override
    public Object awaitLifecycle(EventDataBase eventDataBase) {
        Object waitForState = LifecycleWaiter.waitForState(lifecycle, eventDataBase);
        // The suspended marker from waitForState is passed back so that the caller suspends; any
        // other result becomes Unit.
        return waitForState == CoroutineSingletons.COROUTINE_SUSPENDED ? waitForState : Unit.INSTANCE;
    }

    @Override
    public void complete() {
        lifecycle.removeObserver(this);
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        this.job.cancel(null);
    }

    @Override
    public void start() {
        this.lifecycle.addObserver(this);
    }
}
