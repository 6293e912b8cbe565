package monitoring

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.di.TaskRunnable
import com.dalrera.android.services.common.api.data.Referrer
import com.dalrera.android.services.common.api.data.Referrer.Companion.getReferrerFromBundleExtra

/**
 * Follows the app's launches: each activity created afresh starts the services' sync with the
 * referrer that its intent carries (TaskRunnable kind 21; a launch without one is manual), then
 * reports the process's last exit if it was not reported yet (kind 22).
 */
class AppTracker(
    private val application: Application,
    @JvmField val syncService: () -> Any?,
    @JvmField val eventReporter: () -> Any?,
) : Application.ActivityLifecycleCallbacks {
    /** The time of the last exit that was reported. */
    @JvmField
    var lastExitTimestamp = 0L

    private val handler = Handler(Looper.getMainLooper())

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (savedInstanceState != null) return
        val referrer = activity.intent.getReferrerFromBundleExtra() ?: Referrer.ManualReferrer(null, null)
        handler.post(TaskRunnable(21, this, referrer))
        handler.post(TaskRunnable(22, application, this))
    }

    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
