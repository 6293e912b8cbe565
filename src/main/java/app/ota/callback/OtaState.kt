package app.ota.callback

import android.content.Context
import app.callbacks.CallbackEntry
import binding.ServiceBinder
import com.sfr.androidtv.connect.services.update.UpdateServiceProxy
import kotlinx.coroutines.CoroutineDispatcher
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The firmware update's link to the box's update service: the tasks that hear its callbacks
 * ([listeners]), the callback binder that it calls, and the service itself.
 */
class OtaState(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
) {
    val listeners: MutableList<CallbackEntry> = CopyOnWriteArrayList()

    val callback = OtaCallbackStub(this)

    internal val service = ServiceBinder(
        context, "com.sfr.androidtv.connect.services.BIND_UPDATE_SERVICE") { binder -> UpdateServiceProxy(binder) }
}
