/*
 * Saves the Event being processed, together with the resume result and label, for a suspended
 * EventReporter.includeVerboseKv call. Resuming passes null as the event argument and this object
 * last, so the event reaches the call only through the saved field.
 */
package app.sync;

import c9.c;

import com.dalrera.android.services.common.api.data.Event;

// Suspend state of EventReporter.includeVerboseKv.
public final class IncludeVerboseKvContinuation extends c {
    public Event event;
    public Object result;
    public int label;
    public final EventReporter reporter;

    public IncludeVerboseKvContinuation(EventReporter eventReporter, c completion) {
        super(completion);
        this.reporter = eventReporter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.reporter.includeVerboseKv(null, this);
    }
}
