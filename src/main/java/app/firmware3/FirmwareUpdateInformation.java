/*
 * Holds a key array, with DEFAULT using "version" and "type". Equality ignores the keys, so any
 * two instances are equal, which matches the constant hashCode and the fixed toString text.
 */
package app.firmware3;

public final class FirmwareUpdateInformation {
    public static final FirmwareUpdateInformation DEFAULT = new FirmwareUpdateInformation(new String[]{"version", "type"});
    public final String[] keys;

    public FirmwareUpdateInformation(String[] keys) {
        this.keys = keys;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        return this == other || (other instanceof FirmwareUpdateInformation);
    }

    @Override // java.lang.Object
    public int hashCode() {
        return -1292024909;
    }

    @Override // java.lang.Object
    public String toString() {
        return "FirmwareUpdateInformation";
    }
}
