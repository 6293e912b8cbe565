/*
 * Declares a wide resolver contract over model types such as Entry, Handle, Cursor, Descriptor,
 * Query, Record and Token and tree types such as Result, Pending, Pair and Snapshot. Most methods
 * take one such value and either answer a boolean test, map it to another type, or return a count.
 * The interface holds no state and no default logic, so every behaviour and any needed call order
 * comes from the implementing class.
 */
package app.core;

import app.base.Holder;
import app.db.Zone;
import app.model.Cursor;
import app.model.Descriptor;
import app.model.Entry;
import app.model.Fragment;
import app.model.Handle;
import app.model.Tag;
import app.model.Target;
import app.model.Token;

import java.util.ArrayList;
import java.util.Collection;

import tree.Marker;
import tree.Pair;
import tree.Pending;
import tree.Query;
import tree.Record;
import tree.Result;
import tree.Snapshot;

public interface StateResolver {
    Cursor findCounterpart(Entry entry);

    boolean isSealedHandle(Handle handle);

    boolean bindQuery(Query query);

    Template buildTemplate(Cursor cursor);

    boolean canCloseHandle(Handle handle);

    Token extractPayload(Entry entry);

    boolean flushHandle(Handle handle);

    Frame fetchFrame(Entry entry);

    Descriptor gatherDescriptor(Descriptor descriptor);

    Cursor gatherBatch(Result result);

    Result hashRecord(Record record);

    boolean keepDescriptor(Descriptor descriptor);

    /**
     * Along with loadRecordFromCache and quickRecord, this turns a Record into a Result; the
     * implementing class decides how the three differ.
     */
    Result loadRecord(Record record);

    Fragment mapE(Entry entry);

    Target projectQuery(Query query);

    boolean queueE(Entry entry);

    boolean matchesPair(Holder holder, Handle handle);

    Pending sortDescriptor(Descriptor descriptor);

    boolean tryTakeE(Entry entry);

    boolean unlinkC(Cursor cursor);

    /**
     * Void methods such as this, joinDescriptor, offerE and wipeE can act only through side
     * effects or exceptions.
     */
    void validateWithHandle(Entry entry, Handle handle);

    Result exportDescriptor(Descriptor descriptor);

    /**
     * The index picks a position within the descriptor; its range and what happens outside it are
     * left to the implementation.
     */
    Query yieldQuery(Descriptor descriptor, int index);

    Pair zipE(Entry entry);

    boolean alignHandles(Handle first, Handle second);

    Pending appendFragments(Fragment first, Fragment second);

    int countDescriptors(Descriptor descriptor);

    boolean bufferE(Entry entry);

    boolean containsE(Entry entry);

    Pending collectList(ArrayList list);

    boolean discardPending(Pending pending);

    Pending dispatchQuery(Query query);

    boolean ensureDescriptor(Descriptor descriptor);

    Snapshot exportEntries(Descriptor descriptor);

    Result foldX(Marker marker);

    int fetchCount(Token token);

    Query getEAt(Entry entry, int index);

    boolean hasHandle(Handle handle);

    Pending handleC(Cursor cursor);

    boolean isE(Entry entry);

    void joinDescriptor(Descriptor descriptor);

    Pair jumpDescriptor(Descriptor descriptor);

    int keyOfHandle(Handle handle);

    boolean knownDescriptor(Descriptor descriptor);

    Result loadRecordFromCache(Record record);

    Tag listenC(Cursor cursor);

    boolean matchE(Entry first, Entry second);

    boolean measureHandle(Handle handle);

    Result nextDescriptor(Descriptor descriptor);

    boolean nullifyHandle(Handle handle);

    void offerE(Entry entry);

    boolean peekE(Entry entry);

    Result quickRecord(Record record);

    Result queueDescriptor(Descriptor descriptor);

    /**
     * The index picks a row for the handle; bounds checking belongs to the implementation.
     */
    Holder rowOfHandle(Handle handle, int index);

    Result resetE(Entry entry);

    Result selectE(Entry entry);

    Result spliceE(Entry entry, Tag tag);

    boolean testPending(Pending pending);

    boolean trimDescriptor(Descriptor descriptor);

    Target unwrapX(Holder holder);

    boolean unlockHandle(Handle handle);

    Query valueAt(Token token, int index);

    Record valueRecord(Descriptor descriptor);

    void wipeE(Entry entry);

    boolean extendC(Cursor cursor);

    Collection yieldAllE(Entry entry);

    Collection zeroHandle(Handle handle);

    /**
     * The only method taking a database Zone, turning it into a Query.
     */
    Query zoneFromDb(Zone zone);
}
