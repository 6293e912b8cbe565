/*
 * Keeps counts of created, started and resumed activities in AtomicInteger fields, updated by the
 * application's activity lifecycle callbacks. Subclasses may override the created, started, paused
 * and stopped callbacks, while the destroyed, resumed and save-state callbacks are final.
 */
package app.lifecycle2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.atomic.AtomicInteger
import org.slf4j.LoggerFactory

/**
 * This class track [Activity] creation and visibility
 */
internal abstract class ActivityTracker : Application.ActivityLifecycleCallbacks {

    @JvmField
    val createdCount = AtomicInteger(0)
    @JvmField
    val startedCount = AtomicInteger(0)
    @JvmField
    val resumedCount = AtomicInteger(0)

    companion object {
        init {
            LoggerFactory.getLogger(ActivityTracker::class.java)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        createdCount.incrementAndGet()
    }

    final override fun onActivityDestroyed(activity: Activity) {
        // When the last created activity is destroyed, any leftover started or resumed count is
        // zeroed. For example, created 1 and started 1 with no stop seen, then destroyed, gives 0
        // and 0.
        if (createdCount.decrementAndGet() == 0) {
            if (startedCount.get() > 0) {
                startedCount.set(0)
            }
            if (resumedCount.get() > 0) {
                resumedCount.set(0)
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount.incrementAndGet()
    }

    final override fun onActivityResumed(activity: Activity) {
        resumedCount.incrementAndGet()
    }

    override fun onActivityPaused(activity: Activity) {
        resumedCount.decrementAndGet()
    }

    override fun onActivityStopped(activity: Activity) {
        // Reaching zero started activities also zeroes resumed, so a resumed count left without a
        // matching pause is dropped once nothing is started.
        if (startedCount.decrementAndGet() == 0) {
            if (resumedCount.get() > 0) {
                resumedCount.set(0)
            }
        }
    }

    final override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

}
