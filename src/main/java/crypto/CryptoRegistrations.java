/*
 * Registers the encryption setup once, when the class is first loaded: a key manager built with
 * 12, and PrefixedCipherManager as the wrapper that combines keys into one AeadPrimitive.
 */
package crypto;

import androidx.compose.ui.platform.i;

import proto.ConfigProto;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;

import keys.KeyTypeManager;
import keys.PrimitiveFactory;
import primitives.AeadPrimitive;
import primitives.Registry;

public abstract class CryptoRegistrations {
    public static final int INDEX;

    static {
        INDEX = 0;
        // One factory for AeadPrimitive, built with 13, goes into the map keyed by its primitive
        // class.
        PrimitiveFactory[] factories = new PrimitiveFactory[]{
                new PrimitiveFactory(AeadPrimitive.class, 13)
        };

        HashMap factoryMap = new HashMap();
        PrimitiveFactory factory = factories[0];
        if (factoryMap.containsKey(factory.primitiveClass)) {
            throw new IllegalArgumentException(i.m(factory.primitiveClass, new StringBuilder("KeyTypeManager constructed with duplicate factories for primitive ")));
        }
        factoryMap.put(factory.primitiveClass, factory);
        Class primitiveClass = factories[0].primitiveClass;
        Collections.unmodifiableMap(factoryMap);

        int configNameField = ConfigProto.CONFIG_NAME_FIELD_NUMBER;
        try {
            Registry.registerKeyManager(new KeyTypeManager(12), true);
            Registry.registerPrimitiveWrapper(new PrefixedCipherManager());
        } catch (GeneralSecurityException e) {
            // A registration failure becomes ExceptionInInitializerError, so the class fails to
            // load and later uses of it throw NoClassDefFoundError instead of running
            // unregistered.
            throw new ExceptionInInitializerError(e);
        }
    }
}
