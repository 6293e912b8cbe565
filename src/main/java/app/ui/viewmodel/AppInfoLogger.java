/*
 * Logs an "app_info" analytics event for the app shown by an AppInfoViewModel, run as a
 * two-argument suspend lambda. create makes a copy bound to the same view model, invoke runs that
 * copy at once, and invokeSuspend reads the view model's route to build the event label and
 * parameters.
 */
package app.ui.viewmodel;

import com.dalrera.androidtv.appsUpdateManager.ui.navigation.AppInfoRoute;

import java.util.HashMap;

import analytics.AnalyticsTracker;
import continuations.Continuation;
import coroutines.CoroutineScope;
import core.Unit;
import functions.ComposableSlot2;
import intrinsics.CoroutineSingletons;
import lambdas.SuspendLambda;
import runtime.DownloadAndInstallState;

public final class AppInfoLogger extends SuspendLambda implements ComposableSlot2 {
    public final AppInfoViewModel viewModel;

    public AppInfoLogger(AppInfoViewModel appInfoViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = appInfoViewModel;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        return new AppInfoLogger(this.viewModel, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Each call works on a fresh copy from create, so the scope argument is only cast and
        // never kept; the result of invokeSuspend is dropped and Unit is returned.
        AppInfoLogger appInfoLoggerCreate = (AppInfoLogger) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        appInfoLoggerCreate.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        DownloadAndInstallState.throwOnFailure(obj);
        AppInfoViewModel appInfoViewModel = this.viewModel;
        AppInfoRoute appInfoRoute = appInfoViewModel.route;
        StringBuilder sb = new StringBuilder();
        String str = appInfoRoute.getBundleId();
        sb.append(str);
        sb.append(" - ");
        String str2 = appInfoRoute.getVersionCode();
        sb.append(str2);
        // The label joins bundle id and version code with " - ", so bundle "a.b" at version "7"
        // gives "a.b - 7".
        String eventLabel = sb.toString();
        String bundleId = appInfoRoute.getBundleId();
        String versionCode = appInfoRoute.getVersionCode();
        String fipOrigin = appInfoRoute.getFipOrigin();
        String eventValue = versionCode;

        String str3 = bundleId;
        String str4 = fipOrigin;
        // The cast throws ClassCastException if reportDataService is not an AnalyticsTracker.
        AnalyticsTracker analyticsTracker = (AnalyticsTracker) appInfoViewModel.reportDataService;
        // The parameters come from the version code, bundle id and origin, passed in that order.
        HashMap map = AppInfoViewModel.buildReportParams(eventValue, str3, str4);

        analyticsTracker.trackEvent("app_info", eventLabel, map);
        return Unit.INSTANCE;
    }

}
