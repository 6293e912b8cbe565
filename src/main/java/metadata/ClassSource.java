package metadata;

import enums.EnumEntries;

import helpers.DownloadAndInstallState;

public enum ClassSource {
    SOURCE,
    BINARY;

    /**
     * Entries follow declaration order, SOURCE and then BINARY.
     */
    private static final EnumEntries $ENTRIES = DownloadAndInstallState.enumEntries(values());
}
