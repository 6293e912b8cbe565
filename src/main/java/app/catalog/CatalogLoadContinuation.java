/*
 * Suspending block run in a coroutine scope that records a "catalog" analytics event through the
 * view model's reportData tracker and then completes with Unit.
 */
package app.catalog;

import app.analytics.AnalyticsTracker;

import app.state.DownloadAndInstallState;

import continuation.SuspendLambda;

import coroutines.Continuation;

import functions.Function2;

import intrinsics.CoroutineSingletons;

import lang.Unit;

import scope.CoroutineScope;

public final class CatalogLoadContinuation extends SuspendLambda implements Function2 {
    public final AppCatalogViewModel router;

    public CatalogLoadContinuation(AppCatalogViewModel appCatalogViewModel, Continuation continuation) {
        super(2, continuation);
        this.router = appCatalogViewModel;
    }

    @Override // continuation.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is not kept; each new instance carries only the view model and the
        // continuation.
        return new CatalogLoadContinuation(this.router, continuation);
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((CatalogLoadContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // continuation.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown first. reportData is then cast to AnalyticsTracker on each
        // run, so it throws ClassCastException if it holds another type; both extra track
        // arguments are null.
        DownloadAndInstallState.throwOnFailure(obj);
        ((AnalyticsTracker) this.router.reportData).track("catalog", null, null);
        return Unit.INSTANCE;
    }
}
