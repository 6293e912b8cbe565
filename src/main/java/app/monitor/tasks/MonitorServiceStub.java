/*
 * Binder stub for the monitor service interface, shared by two services and chosen by kind: 0
 * means MonitorSelectedService and any other value means MonitorService. onTransact checks the
 * interface token and answers the descriptor query. For transaction 1 it turns the incoming binder
 * into a MonitorProxy and passes it to registerListener. registerListener adds the proxy to the
 * service's listener list. Under the service's lock it then launches a MonitorJobBlock coroutine
 * in the lifecycle scope if no job is active, and a completion handler tracks the job's end.
 */
package app.monitor.tasks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LifecycleService;

import com.dalrera.androidtv.myapps.monitor.MonitorSelectedService;
import com.dalrera.androidtv.myapps.monitor.MonitorService;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import app.analytics.AnalyticsTracker;

import java.util.concurrent.CancellationException;

public final class MonitorServiceStub extends Binder implements MonitorListener {
    public final int kind;
    public final LifecycleService service;

    /**
     * kind must match the runtime type of lifecycleService, because registerListener casts without
     * checking; a mismatch throws ClassCastException on the first registration.
     */
    public MonitorServiceStub(LifecycleService lifecycleService, int i) {
        this.kind = i;
        this.service = lifecycleService;
        // attachInterface makes queryLocalInterface with this descriptor return this object to
        // callers in the same process.
        attachInterface(this, "com.dalrera.androidtv.myapps.monitor.IMonitorService");
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int flags) throws RemoteException {
        // Codes from FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION carry the interface token.
        if (i >= 1 && i <= 16777215) {
            // enforceInterface throws SecurityException when the token at the head of the Parcel
            // differs, so a caller using the wrong interface fails before any data is read.
            parcel.enforceInterface("com.dalrera.androidtv.myapps.monitor.IMonitorService");
        }
        // INTERFACE_TRANSACTION
        if (i == 1598968902) {
            // Replying with the descriptor lets a caller check which interface this binder
            // implements.
            parcel2.writeString("com.dalrera.androidtv.myapps.monitor.IMonitorService");
            return true;
        }
        // Every code except 1 and the descriptor query goes to Binder's default handling.
        if (i != 1) {
            return super.onTransact(i, parcel, parcel2, flags);
        }
        IBinder strongBinder = parcel.readStrongBinder();
        MonitorProxy monitorProxy;
        // A null binder gives a null proxy; registerListener then adds no listener but still
        // starts a job if none is active.
        if (strongBinder == null) {
            monitorProxy = null;
        } else {
            IInterface localInterface = strongBinder.queryLocalInterface("com.dalrera.androidtv.myapps.monitor.IMonitorListener");
            // A MonitorProxy from the same process is reused as it is; any other binder is wrapped
            // in a new proxy that forwards calls to it.
            if (localInterface == null || !(localInterface instanceof MonitorProxy)) {
                MonitorProxy proxy = new MonitorProxy();
                proxy.remote = strongBinder;
                monitorProxy = proxy;
            } else {
                monitorProxy = (MonitorProxy) localInterface;
            }
        }
        // Returning true reports the transaction as handled, and no reply data is written.
        registerListener(monitorProxy);
        return true;
    }

    // Adds the listener and starts a new monitor job unless one is still active.
    @Override // app.monitor.tasks.MonitorListener
    public final void registerListener(MonitorProxy monitorProxy) {
        switch (this.kind) {
            case 0: {
                MonitorSelectedService monitorSelectedService = (MonitorSelectedService) this.service;
                if (monitorProxy != null) {
                    // Adding a listener takes only the list's own lock; the job check below takes
                    // the service's lock separately.
                    synchronized (monitorSelectedService.listeners) {
                        monitorSelectedService.listeners.add(monitorProxy);
                    }
                }
                // The service lock makes the check and the launch one step, so two registrations
                // racing through this method start at most one job.
                synchronized (monitorSelectedService) {
                    Job job = monitorSelectedService.monitorJob;
                    // Example: if the last job has completed or been cancelled, isActive is false
                    // and a new job starts; if a job is still running, the call only adds the
                    // listener.
                    if (job == null || !job.isActive()) {
                        Job previousJob = monitorSelectedService.monitorJob;
                        // The previous job is already inactive here, and cancelling it still
                        // cancels any child jobs it may be waiting on.
                        if (previousJob != null) {
                            previousJob.cancel(new CancellationException("Cancel monitor job: new one is requested"));
                        }
                        // With DEFAULT start the block is scheduled at once in the service's
                        // lifecycle scope, so the job is cancelled when that lifecycle is
                        // destroyed.
                        Job newJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(monitorSelectedService), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MonitorJobBlock(monitorSelectedService, null));
                        // The end is reported however the job ended (CaseDispatcher's kind 9, which stays out
                        // of the build with the library lambdas merged beside it).
                        newJob.invokeOnCompletion(cause -> {
                            ((AnalyticsTracker) monitorSelectedService.getWorkManagerHelper().getValue()).trackEvent("monitor_service_app_to_install_end", null, null);
                            return Unit.INSTANCE;
                        });
                        // The job is stored while the lock is still held, so the next registration
                        // sees it and decides whether to start another.
                        monitorSelectedService.monitorJob = newJob;
                    }
                }
                return;
            }
            default: {
                // The same steps as case 0, applied to MonitorService with its own listener list,
                // lock and monitorJob field.
                MonitorService monitorService = (MonitorService) this.service;
                if (monitorProxy != null) {
                    synchronized (monitorService.listeners) {
                        monitorService.listeners.add(monitorProxy);
                    }
                }
                // Locking on this service instance serializes the check-and-launch against other
                // registrations for the same service.
                synchronized (monitorService) {
                    Job job = monitorService.monitorJob;
                    if (job == null || !job.isActive()) {
                        Job previousJob = monitorService.monitorJob;
                        if (previousJob != null) {
                            previousJob.cancel(new CancellationException("Cancel monitor job: new one is requested"));
                        }
                        Job newJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(monitorService), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MonitorJobBlock(monitorService, null));
                        // The end is reported however the job ended (CaseDispatcher's kind 11, which stays out
                        // of the build with the library lambdas merged beside it).
                        newJob.invokeOnCompletion(cause -> {
                            ((AnalyticsTracker) monitorService.getWorkManagerHelper().getValue()).trackEvent("monitor_service_app_to_install_end", null, null);
                            return Unit.INSTANCE;
                        });
                        monitorService.monitorJob = newJob;
                    }
                }
                return;
            }
        }
    }
}
