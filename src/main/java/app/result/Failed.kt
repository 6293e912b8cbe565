/*
 * A LoadResult holding only a throwable, so two instances are equal exactly when their throwables
 * are equal.
 */
package app.result

data class FailedResult(
    val throwable: Throwable
) : LoadResult
