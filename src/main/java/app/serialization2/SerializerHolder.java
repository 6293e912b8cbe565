/*
 * Wraps a serializer, possibly null, so it can be stored as a ConcurrentHashMap value.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder {
    public final KSerializer serializer;

    public SerializerHolder(KSerializer serializer) {
        this.serializer = serializer;
    }
}
