/*
 * Keeps the state of a suspended EventReporter.buildEventRecord call: two realtime tags, two hash
 * maps, a DatabaseDao and two untyped locals, alongside the resume result and label. On resume it
 * calls buildEventRecord with null or 0L for every argument and this object last. Besides the
 * reporter, these fields are therefore the only state carried back in.
 */
package app.sync;

import java.util.HashMap;

import app.entity.RealtimeTagEntity;
import app.storage.dao.DatabaseDao;

import c9.c;

// Suspend state of EventReporter.buildEventRecord.
public final class BuildEventRecordContinuation extends c {
    public Object firstLocal;

    public RealtimeTagEntity firstTag;

    public Object secondLocal;

    public HashMap firstMap;

    public HashMap secondMap;

    public RealtimeTagEntity secondTag;

    public DatabaseDao databaseDao;

    public Object result;
    public int label;

    public final EventReporter reporter;

    public BuildEventRecordContinuation(EventReporter eventReporter, c completion) {
        super(completion);
        this.reporter = eventReporter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.reporter.buildEventRecord(null, null, 0L, null, this);
    }
}
