package app.json;

import app.enums.EnumEntries;

import app.download.DownloadAndInstallState;

public enum ClassDiscriminatorMode {

    NONE,

    ALL_JSON_OBJECTS,

    POLYMORPHIC;


    /**
     * Holds the constants from values(), in declaration order.
     */
    private static final EnumEntries $ENTRIES = DownloadAndInstallState.enumEntries(values());
}
