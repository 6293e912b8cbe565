/*
 * Tells whether a class came from source or binary form.
 */
package metadata;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum ClassSource {
    SOURCE,
    BINARY;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
