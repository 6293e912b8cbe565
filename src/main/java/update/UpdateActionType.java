package update;

import enums.EnumEntries;

import helpers.DownloadAndInstallState;

public enum UpdateActionType {

    FORCED,
    MANDATORY,
    RECOMMENDED,
    PROMOTED,
    NO_ACTION
    ;

    /**
     * Entries come from values(), so they follow declaration order, FORCED first.
     */
    private static final EnumEntries $ENTRIES = DownloadAndInstallState.enumEntries(values());
}
