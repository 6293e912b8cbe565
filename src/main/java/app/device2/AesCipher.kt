/*
 * AES in CTR mode with no padding, on hex text. `aesEncrypt` and `aesDecrypt` both stretch a
 * non-empty key to 16 bytes by repeating it, and `decode` turns the hex text back into bytes.
 * `aesEncrypt` always uses `defaultIv`, while `aesDecrypt` takes its IV from the caller, so output
 * from `aesEncrypt` decrypts only when the caller passes that same IV.
 */
package app.device2

import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.slf4j.LoggerFactory

abstract class AesCipher {
    companion object {
        @JvmField val ZERO = '\u0000'.code

        init {
            LoggerFactory.getLogger(AesCipher::class.java)
        }

        /**
         * Decrypts a hex-encoded AES/CTR payload. The key is repeated to 16 bytes; a last byte of 0..8
         * on a multiple-of-8 result is treated as a padding count and stripped.
         */
        @JvmStatic fun aesDecrypt(encodedHex: String, keyBytes: ByteArray?, ivBytes: ByteArray?): ByteArray {
            val key = if (keyBytes != null && keyBytes.size != 0) {
                // Cycles the key bytes: a 10-byte key fills slots 10..15 with its bytes 0..5.
                ByteArray(16) { keyBytes[it % keyBytes.size] }
            } else {
                null
            }
            val data = decode(encodedHex)
            val spec = SecretKeySpec(key, "AES")
            val cipher = Cipher.getInstance("AES/CTR/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, spec, IvParameterSpec(ivBytes))
            val plain = cipher.doFinal(data)
            val last = plain[plain.size - 1]
            // Only a result whose length is a multiple of 8 and whose last byte is 0 to 8 is
            // trimmed. A 16-byte result ending in 3 comes back as 13 bytes, while one ending in 9,
            // or any 15-byte result, is returned whole.
            val padding = if (last >= 0 && last <= 8 && plain.size % 8 == 0) last.toInt() else 0
            return plain.copyOf(plain.size - padding)
        }

        /** Encrypts with AES/CTR under the default IV and returns upper-case hex. */
        @JvmStatic fun aesEncrypt(keySource: KeySource, cleartext: ByteArray): String {
            val source = keySource.rawKey()
            val iv = defaultIv()
            val key = if (source.size == 0) {
                null
            } else {
                ByteArray(16) { source[it % source.size] }
            }
            val spec = SecretKeySpec(key, "AES")
            val cipher = Cipher.getInstance("AES/CTR/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, spec, IvParameterSpec(iv))
            val encrypted = cipher.doFinal(cleartext)
            // Each byte, negatives included, becomes exactly two digits, so the hex is twice the
            // length of the data.
            return encrypted.joinToString("") { "%02x".format(it) }.uppercase(Locale.ROOT)
        }

        /** Parses pairs of hex digits; returns null for an empty string. */
        @JvmStatic fun decode(hex: String): ByteArray? {
            var bytes: ByteArray? = null
            if (hex.isNotEmpty()) {
                // The count rounds down, so an odd-length string loses its final digit: "ABC"
                // yields one byte.
                val count = hex.length / 2
                bytes = ByteArray(count)
                for (i in 0 until count) {
                    val start = i * 2
                    bytes[i] = Integer.valueOf(hex.substring(start, start + 2), 16).toByte()
                }
            }
            return bytes
        }

        @JvmStatic fun defaultIv(): ByteArray {
            val iv = ByteArray(16)
            for (i in 0 until 16) {
                // Byte i is 117 minus 2i, running from 117 down to 87, so every call returns equal
                // contents in a new array.
                iv[i] = (117 - i * 2).toByte()
            }
            return iv
        }
    }
}
