/*
 * Pairs a mutable StorageBackend status with a copy-on-write listener list, so listeners can be
 * iterated while others are added or removed.
 */
package app.sync;

import java.util.concurrent.CopyOnWriteArrayList;

public final class StorageState {

    public StorageBackend status;
    public CopyOnWriteArrayList listeners;

    public StorageState(StorageBackend status, CopyOnWriteArrayList listeners) {
        this.status = status;
        this.listeners = listeners;
    }
}
