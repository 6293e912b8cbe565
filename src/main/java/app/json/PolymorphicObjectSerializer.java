/*
 * Passes its descriptor and dispatcher straight to SerializerBase and adds no behavior of its own.
 */
package app.json;

import callbacks.Dispatcher;

public final class PolymorphicObjectSerializer extends SerializerBase {
    public PolymorphicObjectSerializer(SerialDescriptor descriptor, Dispatcher dispatcher) {
        super(descriptor, dispatcher);
    }
}
