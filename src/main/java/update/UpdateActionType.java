/*
 * Lists the kinds of update action, with NO_ACTION as the no-action case.
 */
package update;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum UpdateActionType {

    FORCED,
    MANDATORY,
    RECOMMENDED,
    PROMOTED,
    NO_ACTION
    ;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
