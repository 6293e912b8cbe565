/*
 * Decrypts strings made of hex ciphertext followed by a 32-digit hex IV, using `AesCipher` with a
 * 15-byte key assembled by `buildKey`. `decodeString` returns UTF-8 text, and `decodeToChars`
 * returns one char per byte through ISO-8859-1. Both return empty output for empty input or a bare
 * IV. Both throw IllegalArgumentException for input shorter than 32 characters.
 */
package app.device2

import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import org.slf4j.LoggerFactory

/**
 * Decodes hex-encoded AES payloads whose last 32 characters hold the hex IV.
 */
abstract class PayloadDecoder {
    companion object {
        init {
            LoggerFactory.getLogger(PayloadDecoder::class.java)
        }

        // The key characters are read column by column from these fragments
        @JvmField val parts = arrayOf("KEY_PART_1", "KEY_PART_2", "KEY_PART_3", "KEY_PART_4", "KEY_PART_5")

        /** Constructs the AES decryption key from its scattered components. */
        @JvmStatic fun buildKey(): ByteArray {
            val key = ByteArray(15)
            for (i in 0 until 3) {
                for (j in 0 until 5) {
                    // Takes character i of each part in turn, so `key[7]` is `parts[2][1]`. Every
                    // part needs at least three characters.
                    key[(i * 5) + j] = parts[j][i].code.toByte()
                }
            }
            return key
        }

        @JvmStatic fun decodeString(encrypted: String): String {
            if (encrypted.length <= 0) return ""
            val key = buildKey()
            val ivLen = 32
            if (encrypted.length < ivLen) throw IllegalArgumentException()
            if (encrypted.length == ivLen) return ""
            // The last 32 hex digits decode to a 16-byte IV, and everything before them is the
            // payload.
            val ivHex = encrypted.substring(encrypted.length - ivLen)
            val iv = AesCipher.decode(ivHex) ?: ByteArray(0)
            val payload = encrypted.substring(0, encrypted.length - ivLen)
            val result = AesCipher.aesDecrypt(payload, key, iv)
            return String(result, Charsets.UTF_8)
        }

        @JvmStatic fun decodeToChars(encrypted: String): CharArray {
            if (encrypted.length <= 0) return CharArray(0)
            val key = buildKey()
            val ivLen = 32
            if (encrypted.length < ivLen) throw IllegalArgumentException()
            val plain: ByteArray
            if (encrypted.length == ivLen) {
                plain = ByteArray(0)
            } else {
                val ivHex = encrypted.substring(encrypted.length - ivLen)
                val iv = AesCipher.decode(ivHex) ?: ByteArray(0)
                val payload = encrypted.substring(0, encrypted.length - ivLen)
                plain = AesCipher.aesDecrypt(payload, key, iv)
            }
            val bb = ByteBuffer.wrap(plain)
            // ISO-8859-1 maps each byte to the char with the same code, so the array holds one
            // char per decrypted byte.
            return StandardCharsets.ISO_8859_1.decode(bb).array()
        }
    }

}
