/*
 * Carries a foreground flag, a timestamp, the resume result and the label for a suspended
 * EventReporter.beginSession call. On resume it calls the static beginSession with the held
 * reporter and itself.
 */
package app.sync;

import c9.c;

// Suspend state of EventReporter.beginSession.
public final class BeginSessionContinuation extends c {
    public boolean foreground;
    public long timestamp;
    public Object result;
    public int label;
    public final EventReporter reporter;

    public BeginSessionContinuation(EventReporter eventReporter, c completion) {
        super(completion);
        this.reporter = eventReporter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing Integer.MIN_VALUE sets only the sign bit and keeps the other bits, e.g. label 1
        // becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return EventReporter.beginSession(this.reporter, null, false, 0L, this);
    }
}
