/*
 * Holds a SoftReference that the garbage collector may clear; volatile makes a replaced reference
 * visible to other threads.
 */
package app.serialization2;

import java.lang.ref.SoftReference;

public final class SoftRefHolder {
    public volatile SoftReference ref;
}
