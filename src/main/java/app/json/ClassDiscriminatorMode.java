/*
 * Enumerates class-discriminator modes and caches them once as EnumEntries built from values().
 */
package app.json;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum ClassDiscriminatorMode {

    NONE,

    ALL_JSON_OBJECTS,

    POLYMORPHIC;


    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
