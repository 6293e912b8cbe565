package app.install2

import app.result.FailedResult
import app.result.LoadResult
import app.result.Succeeded
import kotlinx.coroutines.flow.FlowCollector

// Forwards each result downstream and keeps collecting until a terminal (Succeeded/Failed) result appears
class InstallResultFilter {

    /**
     * Emits before the check, so the terminal result itself also reaches the collector.
     */
    suspend fun filter(
        collector: FlowCollector<LoadResult>,
        result: LoadResult
    ): Boolean {

        collector.emit(result)

        return when (result) {
            is FailedResult, is Succeeded -> false // terminal result: stop collecting
            else -> true  // keep collecting
        }
    }
}
