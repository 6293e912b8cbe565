/*
 * Hands out ClassSerializer.INSTANCE instead of creating a serializer.
 */
package app.json;

import app.serial.Serializer;

public final class ClassSerializerHolder {
    public final Serializer serializer() {
        return ClassSerializer.INSTANCE;
    }
}
