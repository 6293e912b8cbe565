/*
 * Supplies one of three values for a PluginDescriptor, chosen by kind: 0 gives the child
 * serializers, 1 gives the descriptors of the type-parameter serializers, and any other kind
 * combines the owner with its type-parameter descriptors.
 */
package app.serialization2;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;

public final class DescriptorSupplier implements Function0 {
    public final int kind;
    public final PluginDescriptor owner;

    public DescriptorSupplier(PluginDescriptor owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                GeneratedSerializer serializer = this.owner.generatedSerializer;
                KSerializer[] children;
                // A missing generated serializer and a null childSerializers result both fall back
                // to DescriptorUtils.EMPTY_SERIALIZERS instead of returning null.
                if (serializer != null) {
                    children = serializer.childSerializers();
                    if (children != null) {
                        return children;
                    }
                }
                children = DescriptorUtils.EMPTY_SERIALIZERS;
                return children;
            }
            case 1: {
                GeneratedSerializer serializer = this.owner.generatedSerializer;
                KSerializer[] typeSerializers;
                ArrayList list;
                // An empty serializer array gives an empty list, while no serializer or a null
                // array passes null to toDescriptorArray.
                if (serializer != null && (typeSerializers = serializer.typeParametersSerializers()) != null) {
                    list = new ArrayList(typeSerializers.length);
                    for (KSerializer typeSerializer : typeSerializers) {
                        list.add(typeSerializer.getDescriptor());
                    }
                } else {
                    list = null;
                }
                return DescriptorUtils.toDescriptorArray(list);
            }
            default: {
                PluginDescriptor owner = this.owner;
                // Forces the owner's typeParameterDescriptors Lazy and casts its value to a
                // descriptor array before combining.
                return DescriptorUtils.combine(owner,
                        (SerialDescriptor[]) ((Lazy) owner.typeParameterDescriptors).getValue());
            }
        }
    }
}
