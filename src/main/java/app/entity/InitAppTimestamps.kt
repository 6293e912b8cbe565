package app.entity

/**
 * When init-app last answered: the server's timestamp and the device's, in milliseconds.
 */
data class InitAppTimestamps(
    val serverTimestamp: Long,
    val deviceTimestamp: Long,
)
