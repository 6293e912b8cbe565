/*
 * Saves a DatabaseDao and a DeviceSnapshot, with the resume result and label, for a suspended
 * EventReporter.saveSessionEvent call. invokeSuspend records the resumed value, sets the sign bit
 * of label and calls saveSessionEvent with null, null, 0L, null and itself.
 */
package app.sync;

import app.entity.DeviceSnapshot;
import app.storage.dao.DatabaseDao;

import c9.c;

// Suspend state of EventReporter.saveSessionEvent.
public final class SaveSessionEventContinuation extends c {
    public DatabaseDao databaseDao;
    public DeviceSnapshot snapshot;
    public Object result;
    public int label;
    public final EventReporter reporter;

    public SaveSessionEventContinuation(EventReporter eventReporter, c completion) {
        super(completion);
        this.reporter = eventReporter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.reporter.saveSessionEvent(null, null, 0L, null, this);
    }
}
