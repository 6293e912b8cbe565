/*
 * Saves an Event, a timestamp, a boolean flag, the resume result and the label for a suspended
 * EventReporter.reportEvent call. On resume it calls reportEvent with a null event, 0L and itself,
 * so the event and timestamp reach the call through these fields.
 */
package app.sync;

import com.dalrera.android.services.common.api.data.Event;

import c9.c;

// Suspend state of EventReporter.reportEvent.
public final class ReportEventContinuation extends c {
    public Event event;
    public long timestamp;
    public boolean flag;
    public Object result;
    public int label;
    public final EventReporter reporter;

    public ReportEventContinuation(EventReporter eventReporter, c completion) {
        super(completion);
        this.reporter = eventReporter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.reporter.reportEvent(null, 0L, this);
    }
}
