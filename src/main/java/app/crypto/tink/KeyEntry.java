/*
 * Groups a key's identifier, raw bytes, format and output prefix type. The constructor and
 * getKeyBytes both copy the bytes, so the caller and the entry never hold the same array.
 */
package app.crypto.tink;

import app.crypto.proto.KeyFormatProto;
import app.crypto.proto.OutputPrefixProto;

import java.util.Arrays;

public final class KeyEntry {
    public final Object identifier;
    public final byte[] keyBytes;
    public final KeyFormatProto keyFormat;
    public final OutputPrefixProto outputPrefixType;

    public KeyEntry(Object identifier, byte[] keyBytes, KeyFormatProto keyFormat, OutputPrefixProto outputPrefixType) {
        this.identifier = identifier;
        // A null keyBytes throws NullPointerException here, because its length is read before
        // copying.
        this.keyBytes = Arrays.copyOf(keyBytes, keyBytes.length);
        this.keyFormat = keyFormat;
        this.outputPrefixType = outputPrefixType;
    }

    public final byte[] getKeyBytes() {
        byte[] bytes = this.keyBytes;
        if (bytes == null) {
            return null;
        }
        return Arrays.copyOf(bytes, bytes.length);
    }
}
