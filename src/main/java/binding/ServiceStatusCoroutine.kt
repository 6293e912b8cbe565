package binding

/**
 * Waits until the bound service delivers its result.
 *
 * @return the result of the connection
 */
public suspend fun ServiceBinder.awaitStatus(): Any? = statusFlow.await()
