package util

/**
 * The database key of a password: its characters in UTF-8.
 */
object PasswordEncoder {
    @JvmStatic
    fun getSharedSecret(password: CharArray): ByteArray = String(password).toByteArray(Charsets.UTF_8)
}
