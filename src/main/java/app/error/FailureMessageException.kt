/*
 * An exception whose non-null message is also handed to the Exception constructor.
 */
package app.error

class FailureMessageException(
    override val message: String,
) : Exception(message)
