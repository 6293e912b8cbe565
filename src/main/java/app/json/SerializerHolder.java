/*
 * Hands out DiscriminatorSerializer.INSTANCE instead of creating a serializer.
 */
package app.json;

import app.serial.Serializer;

public final class SerializerHolder {
    public final Serializer serializer() {
        return DiscriminatorSerializer.INSTANCE;
    }
}
