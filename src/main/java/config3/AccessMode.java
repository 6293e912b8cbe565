/*
 * Lists the four combinations of read and write permission; each constant fixes both flags at
 * construction and exposes them through the two getters.
 */
package config3;

public enum AccessMode {
    ENABLED(true, true),
    READ_ONLY(true, false),
    WRITE_ONLY(false, true),
    DISABLED(false, false);

    private final boolean readEnabled;
    private final boolean writeEnabled;

    AccessMode(boolean readEnabled, boolean writeEnabled) {
        this.readEnabled = readEnabled;
        this.writeEnabled = writeEnabled;
    }

    public final boolean isReadEnabled() {
        return this.readEnabled;
    }

    public final boolean isWriteEnabled() {
        return this.writeEnabled;
    }
}
