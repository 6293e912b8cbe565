package app.progress

import app.result.LoadResult
import kotlinx.coroutines.channels.SendChannel

/**
 * Receives the install progress of a session.
 */
interface Sink

/**
 * A [Sink] that sends each progress to a channel, without waiting.
 */
class MutableSink(private val channel: SendChannel<LoadResult>) : Sink {
    fun emit(result: LoadResult) {
        channel.trySend(result)
    }
}
