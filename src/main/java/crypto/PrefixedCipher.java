/*
 * Encrypts with the primary key of a primitive set and decrypts by trying keys from that set.
 * encrypt puts the primary entry's key bytes ahead of the ciphertext. decrypt uses the first five
 * bytes to pick candidate keys, then tries the entries listed under EmptyBytes.EMPTY on the whole
 * input, and throws only if every attempt fails.
 */
package crypto;

import navigation.AppNavHost;
import primitives.AeadPrimitive;
import app.crypto.tink.EmptyBytes;
import app.crypto.tink.KeyEntry;
import sets.PrimitiveSet;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class PrefixedCipher implements AeadPrimitive {
    /**
     * PrefixedCipherManager.createPrimitive sets this right after construction; both methods read
     * it, so it must be set before use.
     */
    public PrimitiveSet primitiveSet;

    @Override
    public byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
        // Ciphertexts carry a 5-byte key prefix; try the keys matching it first
        if (ciphertext.length > 5) {
            byte[] byteArray = Arrays.copyOfRange(ciphertext, 0, 5);
            // For example, a 30-byte input gives prefix bytes 0 to 4 and a 25-byte body, and only
            // the body goes to each matching key.
            byte[] byteArray2 = Arrays.copyOfRange(ciphertext, 5, ciphertext.length);
            Iterator iterator = ((List) primitiveSet.getEntriesForPrefix(byteArray)).iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                KeyEntry keyEntry = (KeyEntry) iterator.next();
                try {
                    return ((AeadPrimitive) keyEntry.identifier).decrypt(byteArray2, associatedData);
                } catch (GeneralSecurityException e) {
                    // A failed key is logged and the loop moves on to the next matching key.
                    PrefixedCipherManager.LOGGER.info("ciphertext prefix matches a key, but cannot decrypt: " + e.toString());
                }
            }
        }
        // Fall back to keys without a prefix
        Iterator iterator2 = ((List) primitiveSet.getEntriesForPrefix(EmptyBytes.EMPTY)).iterator();
        while (iterator2.hasNext()) {
            try {
                return ((AeadPrimitive) ((KeyEntry) iterator2.next()).identifier).decrypt(ciphertext, associatedData);
            } catch (GeneralSecurityException e) {
            }
        }
        throw new GeneralSecurityException("decryption failed");
    }

    @Override
    public byte[] encrypt(byte[] plaintext,
                          byte[] associatedData) throws GeneralSecurityException {
        byte[][] bArr = new byte[2][];
        bArr[0] = ((KeyEntry) primitiveSet.primary).getKeyBytes();
        bArr[1] = ((AeadPrimitive) ((KeyEntry) primitiveSet.primary).identifier).encrypt(plaintext, associatedData);
        return AppNavHost.concat(bArr);
    }
}
