package app.network

/**
 * An error that a web service answered, as statistics report it.
 */
interface ApiError {
    /** Whether the HTTP status code goes before the value. */
    fun includeHttpError(): Boolean

    fun toErrorValue(): String
}
