/*
 * Maps the latest Update.App for an app into a UI model and hands it to the view model's
 * observeAppsStatusUseCase through emitState. create captures the incoming app in the update
 * field, and invoke runs that new copy and returns whatever invokeSuspend returns.
 */
package app.ui.viewmodel;

import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Update;

import collections.ConverterObject;
import continuations.Continuation;
import core.Unit;
import functions.ComposableSlot2;
import intrinsics.CoroutineSingletons;
import lambdas.SuspendLambda;
import runtime.DownloadAndInstallState;
import util.AnalyticsHelper;

public final class AppUpdateMapper extends SuspendLambda implements ComposableSlot2 {
    public Object update;
    public final AppInfoViewModel viewModel;

    public AppUpdateMapper(AppInfoViewModel appInfoViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = appInfoViewModel;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        AppUpdateMapper appUpdateMapper = new AppUpdateMapper(this.viewModel, continuation);
        // The app arrives as the lambda's first argument and is kept here so invokeSuspend, which
        // only receives Unit, can read it.
        appUpdateMapper.update = obj;
        return appUpdateMapper;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((AppUpdateMapper) create((Update.App) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        DownloadAndInstallState.throwOnFailure(obj);
        Update.App app = (Update.App) this.update;
        // A null app maps to ConverterObject.INSTANCE instead of going through toUiModel.
        Object uiModel = app != null ? AnalyticsHelper.toUiModel(app) : ConverterObject.INSTANCE;
        return this.viewModel.observeAppsStatusUseCase.emitState(uiModel);
    }
}
