/*
 * Declares the exception type used to signal validation failures.
 */
package errors

public class ValidationException(override val message: String) : Exception(message)
