/*
 * Holds one Keyset reference, fixed at construction.
 */
package app.crypto.tink;

import app.crypto.keyset.Keyset;

public final class KeysetWrapper {
    public final Keyset keyset;

    public KeysetWrapper(Keyset keyset) {
        this.keyset = keyset;
    }
}
