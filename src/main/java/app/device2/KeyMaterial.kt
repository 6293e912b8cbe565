/*
 * Builds two fixed key byte arrays from character-code arithmetic, with the `digits` flag choosing
 * between them. Each result is cached in its own companion field, so the arithmetic runs once per
 * variant. The two provider lambdas only call `keyBytes` with one flag or the other.
 */
package app.device2

/**
 * Builds and caches the two static key byte arrays.
 */
abstract class KeyMaterial {
    companion object {
        // Cached key byte arrays (lazily initialised)
        @JvmField var hexKeyCache: ByteArray? = null
        @JvmField var digitKeyCache: ByteArray? = null

        @JvmField val digitKeyProvider = { keyBytes(true) }
        @JvmField val hexKeyProvider = { keyBytes(false) }

        /** Derives the crypto key from charCode arithmetic. [digits] selects variant (true = digit key, false = hex key). */
        @JvmStatic fun keyBytes(digits: Boolean): ByteArray {
            if (digits && digitKeyCache != null) return digitKeyCache!!
            if (!digits && hexKeyCache != null) return hexKeyCache!!
            val len = 16
            // The extra slot is never assigned and stays at char code 0, so the trim loop below
            // removes it along with the spaces.
            val chars = CharArray(len + 1)
            for (i in 0 until len) {
                chars[i] = if (digits) {
                    if (i <= 9) (57 - i).toChar() else ' '
                } else {
                    if (i <= 5) (102 - i).toChar() else (63 - i).toChar()
                }
            }
            val keyStr = String(chars)
            var start = 0
            var end = keyStr.length - 1
            var startDone = false
            // Strips characters with code 32 or lower from both ends, like `String.trim`. The
            // digits variant loses its six trailing spaces and the final slot, leaving 10
            // characters. Every computed character of the other variant is above 32, so that
            // variant keeps all 16.
            while (start <= end) {
                val matchChar = keyStr[if (startDone) end else start].code <= 32
                if (!startDone) {
                    if (!matchChar) startDone = true else start++
                } else {
                    if (!matchChar) break else end--
                }
            }
            val trimmedKey = keyStr.subSequence(start, end + 1).toString()
            val charset = Charsets.UTF_8
            // All codes here are below 128, so UTF-8 gives one byte per character: 10 or 16 bytes.
            val keyArr = trimmedKey.toByteArray(charset)
            if (digits) {
                digitKeyCache = keyArr
                return keyArr
            } else {
                hexKeyCache = keyArr
                return keyArr
            }
        }
    }
}
