package app.ota.callback

import com.sfr.androidtv.connect.services.update.UpdateServiceProxy

/**
 * Asks the box's update service to apply the firmware found at [key] (its configuration URL); the
 * service reports its progress and its result to the state's callback.
 */
class OtaStatusBlock(
    private val state: OtaState,
    private val key: String,
) {
    suspend operator fun invoke() {
        val service = checkNotNull(state.service.awaitBinding() as UpdateServiceProxy?) { "No update service" }
        service.applyPayload(key, state.callback)
    }
}
