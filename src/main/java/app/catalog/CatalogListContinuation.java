/*
 * Suspending function from a list of items to the view model's app-status result. create copies
 * the incoming list into a fresh instance, invoke builds one and runs it immediately, and
 * invokeSuspend passes the list to observeAppsStatus.execute.
 */
package app.catalog;

import app.state.DownloadAndInstallState;

import continuation.SuspendLambda;

import coroutines.Continuation;

import functions.Function2;

import intrinsics.CoroutineSingletons;

import java.util.List;

import lang.Unit;

public final class CatalogListContinuation extends SuspendLambda implements Function2 {
    public Object list;
    public final AppCatalogViewModel viewModel;

    public CatalogListContinuation(AppCatalogViewModel appCatalogViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = appCatalogViewModel;
    }

    @Override // continuation.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        CatalogListContinuation catalogListContinuation = new CatalogListContinuation(this.viewModel, continuation);
        catalogListContinuation.list = obj;
        return catalogListContinuation;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((CatalogListContinuation) create((List) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // continuation.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result delivered on resume is rethrown here before any work is done; otherwise
        // the list captured by create goes straight through, with no suspension point.
        DownloadAndInstallState.throwOnFailure(obj);
        return this.viewModel.observeAppsStatus.execute((List) this.list);
    }
}
