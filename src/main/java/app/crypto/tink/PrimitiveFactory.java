/*
 * Describes a factory that reports its key and primitive classes and builds a primitive from a
 * ProtoKey, failing with GeneralSecurityException.
 */
package app.crypto.tink;

import app.crypto.keys.ProtoKey;

import java.security.GeneralSecurityException;

public interface PrimitiveFactory {
    public Class getKeyClass();

    public Class getPrimitiveClass();

    public Object createPrimitive(ProtoKey protoKey) throws GeneralSecurityException;
}
