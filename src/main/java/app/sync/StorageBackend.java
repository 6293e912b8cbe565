/*
 * Names the storage backend in use: not yet initialized, DB or WS.
 */
package app.sync;

public enum StorageBackend {
    NOT_INITIALIZED,
    DB,
    WS;
}
