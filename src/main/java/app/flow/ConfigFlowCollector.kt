/*
 * Copies values from a source flow into a shared flow under a SharingStarted policy. Eager mode
 * collects at once; lazy mode waits for a first subscriber and then keeps collecting; any other
 * policy is driven by the commands it derives from the subscriber count.
 */
package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first

class ConfigFlowCollector<T>(
    private val mode: SharingStarted,
    private val flow: Flow<T>,
    private val scope: MutableSharedFlow<T>,
    private val input: T,
)  {

    suspend fun run() {
        when {
            mode === SharingStarted.Eagerly -> flow.collect(scope)
            mode === SharingStarted.Lazily -> {
                // wait for the first subscriber before collecting
                scope.subscriptionCount.first { it > 0 }
                flow.collect(scope)
            }
            else -> {
                // collectLatest cancels a running collection when a new command arrives, so STOP
                // halts copying; distinctUntilChanged drops repeated commands.
                mode
                    .command(scope.subscriptionCount)
                    .distinctUntilChanged()
                    .collectLatest { command ->
                        when (command) {
                            SharingCommand.START -> flow.collect(scope)
                            SharingCommand.STOP -> Unit
                            // A reset pushes the initial input back into the shared flow without
                            // suspending.
                            SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> scope.tryEmit(input)
                        }
                    }
            }
        }


    }
}
