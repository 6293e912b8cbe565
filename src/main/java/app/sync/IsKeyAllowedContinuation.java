/*
 * Stores an Event, the resume result and the label while EventReporter.isKeyAllowed is suspended.
 * invokeSuspend hands isKeyAllowed a null event and this object, which leaves the saved event
 * field as the only route for the event.
 */
package app.sync;

import com.dalrera.android.services.common.api.data.Event;

import c9.c;

// Suspend state of EventReporter.isKeyAllowed.
public final class IsKeyAllowedContinuation extends c {
    public Event event;
    public Object result;
    public int label;
    public final EventReporter reporter;

    public IsKeyAllowedContinuation(EventReporter eventReporter, c completion) {
        super(completion);
        this.reporter = eventReporter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.reporter.isKeyAllowed(null, this);
    }
}
