/*
 * Declares decryption of a blob and MAC verification of a message, each reporting failure through
 * GeneralSecurityException.
 */
package app.crypto.tink;

import java.security.GeneralSecurityException;

public interface SymmetricCipher {
    public byte[] decrypt(byte[] blob) throws GeneralSecurityException;

    public void verify(byte[] mac, byte[] message) throws GeneralSecurityException;
}
