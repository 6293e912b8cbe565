/*
 * Finds a KMS client for a key URI in a shared list of registered clients. getKmsClientFor walks
 * the list in order and returns the first client whose check accepts the URI. If none accepts it,
 * it throws GeneralSecurityException with the URI in the message.
 */
package app.crypto.tink;

import app.crypto.KmsClient;

import java.security.GeneralSecurityException;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class KmsClientRegistry {
    public static final CopyOnWriteArrayList clients = new CopyOnWriteArrayList();

    public static KmsClient getKmsClientFor(String keyUri) throws GeneralSecurityException {
        // A CopyOnWriteArrayList iterator works on a snapshot, so clients added during the loop
        // are not visited and no ConcurrentModificationException arises.
        Iterator clientIterator = clients.iterator();

        while (true) {
            if (!clientIterator.hasNext()) {
                throw new GeneralSecurityException(androidx.activity.a_2.k("No KMS client does support: ", keyUri));
            }

            Object client = clientIterator.next();
            KmsClient kmsClient = (KmsClient) client;

            // Every registered client is taken to support Android Keystore URIs only.
            boolean supports;
            synchronized (kmsClient) {
                Locale locale = Locale.US;
                String lowercase = keyUri.toLowerCase(locale);
                supports = lowercase.startsWith("android-keystore://");
            }

            if (supports) {
                Object result = client;
                return (KmsClient) result;
            }
        }
    }
}
