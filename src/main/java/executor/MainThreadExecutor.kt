/*
 * Posts each command to a main-Looper Handler, so it runs later on the Android main thread.
 */
package executor

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

class MainThreadExecutor : Executor {
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    override fun execute(command: Runnable) {
        mainHandler.post(command)
    }
}
