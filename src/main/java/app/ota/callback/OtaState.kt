package app.ota.callback

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The firmware update's link to the device's OTA service. The firmware worker that reads it is not
 * in the build yet.
 */
class OtaState(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
)
