/*
 * Wraps a byte array as a value key. The constructor copies the input, and equals and hashCode
 * compare contents, so two instances built from equal arrays match in hashed collections.
 * compareTo orders first by length and then byte by byte, which lets instances sit in sorted
 * collections.
 */
package app.crypto.tink;

import java.util.Arrays;

import org.slf4j.helpers.q_2;

public final class ByteArrayKey implements Comparable {
    public final byte[] bytes;

    public ByteArrayKey(byte[] bytes) {
        this.bytes = Arrays.copyOf(bytes, bytes.length);
    }

    @Override
    public final int compareTo(Object p1) {
        ByteArrayKey other = (ByteArrayKey) p1;
        int len1 = this.bytes.length;
        int len2 = other.bytes.length;
        if (len1 != len2) {
            // Shorter arrays always sort first whatever their content, e.g. a 2-byte key precedes
            // any 3-byte key.
            return len1 - len2;
        }
        for (int i = 0; i < this.bytes.length; i++) {
            byte b1 = this.bytes[i];
            byte b2 = other.bytes[i];
            if (b1 != b2) {
                // Bytes compare as signed values, so 0x80 (-128) sorts before 0x01 (1).
                return b1 - b2;
            }
        }
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ByteArrayKey)) {
            return false;
        }
        ByteArrayKey other = (ByteArrayKey) obj;
        return Arrays.equals(this.bytes, other.bytes);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.bytes);
    }

    @Override
    public final String toString() {
        return q_2.j(this.bytes);
    }
}
