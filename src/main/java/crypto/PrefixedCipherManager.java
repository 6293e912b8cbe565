/*
 * Wraps a primitive set in a new PrefixedCipher and reports AeadPrimitive as both key class and
 * primitive class; its LOGGER also records PrefixedCipher's per-key decrypt failures.
 */
package crypto;

import primitives.AeadPrimitive;
import primitives.PrimitiveWrapper;
import sets.PrimitiveSet;

import java.util.logging.Logger;

public final class PrefixedCipherManager implements PrimitiveWrapper {
    public static final Logger LOGGER = Logger.getLogger(PrefixedCipherManager.class.getName());

    @Override
    public Class getKeyClass() {
        return AeadPrimitive.class;
    }

    @Override
    public Class getPrimitiveClass() {
        return AeadPrimitive.class;
    }

    @Override
    public Object createPrimitive(PrimitiveSet primitiveSet) {
        PrefixedCipher prefixedCipher = new PrefixedCipher();
        // The set is assigned after construction because PrefixedCipher has no constructor that
        // takes it.
        prefixedCipher.primitiveSet = primitiveSet;
        return prefixedCipher;
    }
}
