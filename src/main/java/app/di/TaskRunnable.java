/*
 * Runs one of three deferred jobs picked by kind: registering a package-installer session
 * callback, launching a referrer sync coroutine, or reporting the app's latest process exit as an
 * event. Each job reads its inputs from target and argument, cast per kind. The exit report fires
 * only when the newest exit's timestamp differs from the tracker's lastExitTimestamp. It writes
 * that timestamp back before storing the event, so a later run that finds the same exit stores
 * nothing.
 */
package app.di;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.pm.PackageInstaller;
import android.os.Build;

import app.sync.ReferrerCoroutine;

import events.UploadManager;

import com.dalrera.android.services.common.api.data.Event;
import com.dalrera.android.services.common.api.data.Referrer;
import com.dalrera.androidtv.myapps.R;

import app.sync.AppSyncService;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

import monitoring.AppTracker;

/**
 * Deferred work chosen by kind. target and argument must hold the types that kind casts to, or run
 * throws ClassCastException. Any unlisted kind does nothing: the library lambdas that R8 merged
 * here (kinds 1 to 20 and the forced upload) stay in their libraries.
 */
public final class TaskRunnable implements Runnable {

    public final int kind;
    /**
     * Kind 0 needs an AppComponents, kind 21 an AppTracker, and kind 22 the Context used for the
     * system service, the package name and the strings.
     */
    public final Object target;
    /**
     * Kind 0 needs the PackageInstaller.SessionCallback to register, kind 21 the Referrer to sync,
     * and kind 22 the AppTracker holding lastExitTimestamp and eventReporter.
     */
    public final Object argument;

    public TaskRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                AppComponents.packageInstallerOf((AppComponents) target).registerSessionCallback((PackageInstaller.SessionCallback) this.argument);
                return;
            case 21:
                // syncService is a function on the tracker; invoking it here fetches the service
                // when the job runs, not when it is constructed.
                AppSyncService syncService = (AppSyncService) ((AppTracker) this.target).syncService.invoke();
                // The sync runs in a scope of the service's IO dispatcher; the launch result is not
                // kept.
                Referrer referrer = (Referrer) this.argument;
                // The lambda ignores the scope and hands the coroutine's continuation to a new
                // ReferrerCoroutine, so the sync is the coroutine's whole body.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(syncService.getDispatcherIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> new ReferrerCoroutine(syncService, referrer).run(continuation));
                return;
            case 22: {
                Context context = (Context) this.target;
                // "activity" is the value of Context.ACTIVITY_SERVICE; a null or
                // non-ActivityManager result skips the report.
                Object systemService = context.getSystemService("activity");
                ApplicationExitInfo info = null;
                ActivityManager manager;
                if (systemService instanceof ActivityManager) {
                    manager = (ActivityManager) systemService;
                } else {
                    manager = null;
                }
                if (manager != null) {
                    // Exit history exists only from API 30; pid 0 and maxNum 0 ask for every
                    // recorded exit of this package, newest first. Below API 30, list stays null
                    // and nothing is reported.
                    List list = Build.VERSION.SDK_INT >= 30 ? manager.getHistoricalProcessExitReasons(context.getPackageName(), 0, 0) : null;
                    if (list != null) {
                        // An empty list becomes null so the next check skips it, the same as
                        // having no history.
                        if (list.isEmpty()) {
                            list = null;
                        }
                        if (list != null) {
                            // With the list newest first, its first element is the latest exit.
                            ApplicationExitInfo latest = (ApplicationExitInfo) CollectionsKt.firstOrNull(list);
                            if (latest != null) {
                                long timestamp = latest.getTimestamp();
                                AppTracker tracker = (AppTracker) this.argument;
                                // Only report an exit that has not been reported yet.
                                if (timestamp != tracker.lastExitTimestamp) {
                                    // Example: if lastExitTimestamp is 1000 and the latest exit's
                                    // timestamp is 1000, info stays null and nothing is stored; if
                                    // it is 2000, the exit is reported and 2000 becomes the new
                                    // lastExitTimestamp.
                                    info = latest;
                                }
                                if (info != null) {
                                    // The timestamp is saved before the event is built and stored,
                                    // so if either step throws, this exit still counts as
                                    // reported.
                                    tracker.lastExitTimestamp = info.getTimestamp();
                                    // eventReporter is invoked to get the UploadManager each time
                                    // an exit is reported.
                                    UploadManager reporter = (UploadManager) tracker.eventReporter.invoke();
                                    // Type and key come from string resources; the reason name set
                                    // below becomes the event value.
                                    Event.Builder builder = Event.Companion.newBuilder()
                                            .type(context.getString(R.string.dalrera_core_stat_type))
                                            .key(context.getString(R.string.dalrera_core_tag_exit_reason));
                                    int reason = info.getReason();
                                    String reasonName;
                                    // Maps ApplicationExitInfo reason codes 0 to 14 to their
                                    // constant names; for example, reason 4 gives "REASON_CRASH"
                                    // and reason 6 gives "REASON_ANR".
                                    switch (reason) {
                                        case 0:
                                            reasonName = "REASON_UNKNOWN";
                                            break;
                                        case 1:
                                            reasonName = "REASON_EXIT_SELF";
                                            break;
                                        case 2:
                                            reasonName = "REASON_SIGNALED";
                                            break;
                                        case 3:
                                            reasonName = "REASON_LOW_MEMORY";
                                            break;
                                        case 4:
                                            reasonName = "REASON_CRASH";
                                            break;
                                        case 5:
                                            reasonName = "REASON_CRASH_NATIVE";
                                            break;
                                        case 6:
                                            reasonName = "REASON_ANR";
                                            break;
                                        case 7:
                                            reasonName = "REASON_INITIALIZATION_FAILURE";
                                            break;
                                        case 8:
                                            reasonName = "REASON_PERMISSION_CHANGE";
                                            break;
                                        case 9:
                                            reasonName = "REASON_EXCESSIVE_RESOURCE_USAGE";
                                            break;
                                        case 10:
                                            reasonName = "REASON_USER_REQUESTED";
                                            break;
                                        case 11:
                                            reasonName = "REASON_USER_STOPPED";
                                            break;
                                        case 12:
                                            reasonName = "REASON_DEPENDENCY_DIED";
                                            break;
                                        case 13:
                                            reasonName = "REASON_OTHER";
                                            break;
                                        case 14:
                                            reasonName = "REASON_FREEZER";
                                            break;
                                        default:
                                            // Any code without a case is sent as its decimal text,
                                            // so reason 15 becomes "15".
                                            reasonName = String.valueOf(reason);
                                            break;
                                    }
                                    // Every event stored here is flagged with
                                    // setExplicitReport(true).
                                    reporter.storeEvent(builder.value(reasonName).setExplicitReport(true).build());
                                }
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
