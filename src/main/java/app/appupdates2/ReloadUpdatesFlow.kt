/*
 * Reloads updates by wrapping the store's current state in an OtaCallback and running it
 * suspended.
 */
package app.appupdates2

import app.ota.callback.OtaCallback
import app.ota.callback.OtaState

class ReloadUpdatesFlow(val manager : FirmwareUpdateManager) {
    suspend operator fun invoke() {
        // The state must currently be OtaState.Uninitialized, or the cast throws
        // ClassCastException.
        val ott = manager.updateStore.updateState.value as OtaState.Uninitialized
        runSuspendInCoroutine(OtaCallback(ott, null))
    }
}
