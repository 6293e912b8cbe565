package app.crypto.tink;

public abstract class EmptyBytes {
    /**
     * One shared zero-length array; it has no elements to write.
     */
    public static final byte[] EMPTY = new byte[0];
}
