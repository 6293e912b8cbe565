/*
 * Builds a fresh array on each invoke, holding size object-kind descriptors with no children, and
 * names element i as the prefix, a dot and info.elementNames[i].
 */
package app.serialization2;

import java.util.stream.IntStream;

import app.common.DownloadAndInstallState;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.StructureKind;

public final class DescriptorArrayFactory implements Function0 {
    public final int size;
    public final String prefix;
    public final NamedDescriptor info;

    public DescriptorArrayFactory(int size, String prefix, NamedDescriptor info) {
        this.size = size;
        this.prefix = prefix;
        this.info = info;
    }

    @Override
    public final Object invoke() {
        // Example: prefix p, element names A and B and size 2 yield p.A and p.B; a size above
        // elementNames.length throws ArrayIndexOutOfBoundsException.
        return IntStream.range(0, this.size).mapToObj(i ->
                        DownloadAndInstallState.buildDescriptor(this.prefix + "." + this.info.elementNames[i],
                                StructureKind.OBJECT.INSTANCE, new SerialDescriptor[0]))
                .toArray(SerialDescriptor[]::new);
    }
}
