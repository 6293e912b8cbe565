package app.sync;

import d9.a_2;

import u6.u1_2;

/**
 * Ordinals follow declaration order, so moving NOT_INITIALIZED off the front changes every
 * ordinal.
 */
public enum StorageBackend {
    NOT_INITIALIZED,
    DB,
    WS;

    private static final a_2 entries = u1_2.p(values());
}
