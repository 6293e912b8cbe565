package app.di;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.pm.PackageInstaller;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.StrictMode;
import android.view.View;

import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool;
import androidx.constraintlayout.motion.widget.ViewTransition;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;
import androidx.room.TransactionExecutor;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpResult;
import androidx.window.embedding.ExtensionEmbeddingBackend;
import androidx.window.layout.SidecarWindowBackend;
import androidx.window.layout.WindowLayoutInfo;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.background.greedy.TimeLimiter;
import androidx.work.impl.constraints.trackers.ConstraintTracker;

import app.sync.AppSyncService;
import app.sync.EventReporter;
import app.sync.ReferrerCoroutine;

import async.CoroutineLauncher;
import async.LaunchContext;
import async.ResumableTask;

import callbacks.AppCallback;

import com.dalrera.android.services.common.api.data.Event;
import com.dalrera.android.services.common.api.data.Referrer;
import com.dalrera.androidtv.myapps.R;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.ForcedSender;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;

import components.DeferredProvider;
import components.LazyValueSet;

import inject.ProviderHandler;
import inject.ValueProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicMarkableReference;

import lists.ListUtils;

import mainthread.MainDispatcher;

import metadata.UserMetadataStore;

import monitoring.AppTracker;

import reporting.ReportFlags;
import reporting.ReportingCore;

import text.StringSanitizer;

import threading.PriorityThreadFactory;
import threading.TaskFuture;

import transport.ForcedUploader;

import workers.WorkerPool;

/**
 * Deferred work chosen by kind. target and argument must hold the types that kind casts to, or run
 * throws ClassCastException. Any unlisted kind, including a negative one, takes the forced-upload
 * branch.
 */
public final class TaskRunnable implements Runnable {

    public final int kind;
    public final Object target;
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
            case 1:
                TrustedWebActivityServiceConnectionPool.a((TrustedWebActivityServiceConnectionPool) target, (Uri) this.argument);
                return;
            case 2:
                ViewTransition.a((ViewTransition) target, (View[]) this.argument);
                return;
            case 3:
                ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback) target, (Typeface) this.argument);
                return;
            case 4:
                TransactionExecutor.a((Runnable) target, (TransactionExecutor) this.argument);
                return;
            case 5:
                WebViewCompat.d((WebViewCompat.WebViewStartUpCallback) target, (WebViewStartUpResult) this.argument);
                return;
            case 6:
                ArrayList arrayList = (ArrayList) this.argument;
                ExtensionEmbeddingBackend.SplitListenerWrapper.a((ExtensionEmbeddingBackend.SplitListenerWrapper) target, arrayList);
                return;
            case 7:
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a((SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) target, (WindowLayoutInfo) this.argument);
                return;
            case 8:
                TimeLimiter.a((TimeLimiter) target, (StartStopToken) this.argument);
                return;
            case 9:
                ConstraintTracker.a((List) target, (ConstraintTracker) this.argument);
                return;
            case 10:
                JobInfoSchedulerService.a((JobInfoSchedulerService) target, (JobParameters) this.argument);
                return;
            case 11:
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.argument;
                com.google.firebase.messaging.q_2 messagingSource = (com.google.firebase.messaging.q_2) target;
                try {
                    // A failure from b() completes the task with that exception instead of
                    // escaping run, so listeners on the task still get an outcome.
                    taskCompletionSource.setResult(messagingSource.b());
                    return;
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                    return;
                }
            case 12:
                FragmentStrictMode.b((FragmentStrictMode.Policy) target, (Violation) this.argument);
                return;
            case 13:
                FragmentStrictMode.a((String) target, (Violation) this.argument);
                return;
            case 14:
                ((ResumableTask) target).resume((MainDispatcher) this.argument);
                return;
            case 15:
                DeferredProvider provider = (DeferredProvider) target;
                ValueProvider newProvider = (ValueProvider) argument;
                // A provider may be installed only once; a delegate other than EMPTY means provide
                // already ran, which ends in IllegalStateException.
                if (provider.delegate == DeferredProvider.EMPTY) {
                    ProviderHandler handler;
                    synchronized (provider) {
                        handler = provider.handler;
                        // The handler is cleared and the delegate set under the lock, but handle
                        // is called after leaving it, so the handler never runs while holding the
                        // provider's monitor.
                        provider.handler = null;
                        provider.delegate = newProvider;
                    }
                    handler.handle(newProvider);
                    return;
                }
                throw new IllegalStateException("provide() can be called only once.");
            case 16:
                LazyValueSet lazySet = (LazyValueSet) target;
                ValueProvider setProvider = (ValueProvider) this.argument;
                synchronized (lazySet) {
                    // values is null until the set is materialized. Before that the provider is
                    // queued in pendingProviders; after that its value is fetched at once.
                    if (lazySet.values == null) {
                        lazySet.pendingProviders.add(setProvider);
                    } else {
                        // get() runs while lazySet's lock is held.
                        lazySet.values.add(setProvider.get());
                    }
                }
                return;
            case 17:
                PriorityThreadFactory threadFactory = (PriorityThreadFactory) target;
                // Priority and StrictMode policy are applied to the running thread before the
                // wrapped task, so they govern all of its work. A null policy leaves the thread's
                // current policy in place.
                android.os.Process.setThreadPriority(threadFactory.priority);
                StrictMode.ThreadPolicy threadPolicy = threadFactory.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                ((Runnable) this.argument).run();
                return;
            case 18:
                Callable callable = (Callable) target;
                TaskFuture future = (TaskFuture) ((AppCallback) argument).future;
                try {
                    // A failure from call() completes the future exceptionally rather than
                    // propagating out of run.
                    future.set(callable.call());
                    return;
                } catch (Exception e) {
                    future.setException(e);
                    return;
                }
            case 19:
                ((ReportFlags) target).put((String) this.argument, Boolean.FALSE);
                return;
            case 20:
                ReportingCore reportingCore = (ReportingCore) target;
                String userId = (String) argument;
                UserMetadataStore metadata = reportingCore.controller.userMetadata;
                // Both the comparison and the stored value use the sanitized id, not the raw one.
                String sanitized = StringSanitizer.sanitize(1024, userId);
                synchronized (((AtomicMarkableReference) metadata.userId)) {
                    // An unchanged id, including null replacing null, returns early, so nothing is
                    // written or queued.
                    if (sanitized == null ? ((AtomicMarkableReference) metadata.userId).getReference() == null : sanitized.equals(((AtomicMarkableReference) metadata.userId).getReference())) {
                        return;
                    }
                    ((AtomicMarkableReference) metadata.userId).set(sanitized, true);
                }
                ((WorkerPool) metadata.workers).diskWorker.submit(new androidx.compose.material.ripple.a_2(metadata, 15));
                return;
            case 21:
                // The sync service is obtained at run time through invoke, not captured when this
                // task was built.
                AppSyncService syncService = (AppSyncService) ((AppTracker) this.target).syncService.invoke();
                // The scope adds LaunchContext.ELEMENT to the service's own context for this
                // launch only; the launch result is not kept.
                CoroutineLauncher.launch(CoroutineLauncher.scope(syncService.coroutineContext.plus(LaunchContext.ELEMENT)), null, null, new ReferrerCoroutine(syncService, (Referrer) this.argument, null), 3);
                return;
            case 22: {
                Context context = (Context) this.target;
                // getSystemService can return null or another type; in either case no exit is
                // reported.
                Object systemService = context.getSystemService("activity");
                ApplicationExitInfo info = null;
                ActivityManager manager;
                if (systemService instanceof ActivityManager) {
                    manager = (ActivityManager) systemService;
                } else {
                    manager = null;
                }
                if (manager != null) {
                    List list = com.google.android.material.color.b_2.i(manager, context.getPackageName());
                    if (list != null) {
                        // An empty list is treated the same as null, so nothing is reported.
                        if (list.isEmpty()) {
                            list = null;
                        }
                        if (list != null) {
                            // Only the first entry is examined; any other exits in the list are
                            // not looked at here.
                            ApplicationExitInfo latest = (ApplicationExitInfo) ListUtils.firstOrNull(list);
                            if (latest != null) {
                                long timestamp = latest.getTimestamp();
                                AppTracker tracker = (AppTracker) this.argument;
                                // Only report an exit that has not been reported yet.
                                if (timestamp != tracker.lastExitTimestamp) {
                                    info = latest;
                                }
                                if (info != null) {
                                    // The timestamp is saved before the report is sent, so if
                                    // reporting throws, this exit still counts as reported and is
                                    // not retried.
                                    tracker.lastExitTimestamp = info.getTimestamp();
                                    EventReporter reporter = (EventReporter) tracker.eventReporter.invoke();
                                    Event.Builder builder = Event.Companion.newBuilder()
                                            .type(context.getString(R.string.dalrera_core_stat_type))
                                            .key(context.getString(R.string.dalrera_core_tag_exit_reason));
                                    int reason = info.getReason();
                                    String reasonName;
                                    // Reason codes 0 to 14 map to names; any other code is sent as
                                    // its decimal text, for example 15 becomes "15".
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
                                            reasonName = String.valueOf(reason);
                                            break;
                                    }
                                    reporter.report(builder.value(reasonName).setExplicitReport(true).build());
                                }
                            }
                        }
                    }
                }
                return;
            }
            default:
                ForcedUploader uploader = (ForcedUploader) target;
                try {
                    // Any Exception from the upload is swallowed, so countDown still runs and a
                    // thread waiting on the latch is released.
                    ForcedSender.sendBlocking(uploader.transportContext, Priority.HIGHEST);
                } catch (Exception ignored) {
                }
                ((CountDownLatch) argument).countDown();
                return;
        }
    }
}
