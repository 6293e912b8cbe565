/*
 * Renders the catalog screen with fixed sample data. It builds one installed AppItem and wraps it
 * with AnalyticsHelper.wrap into a LoadedState whose other three lists are empty. It then
 * remembers two DbQueryDispatcher callbacks and hands everything to AppCatalogScreen. Its shared
 * INSTANCE is the body of catalogPreviewLambda in ComposableSingletons, whose key matches the one
 * given to traceEventStart here.
 */
package app.catalog;

import android.net.Uri;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.helper.AnalyticsHelper;

import app.install.InstalledAppInfo;

import app.model.AppItem;
import app.model.AppStatus;

import app.storage.dao.DbQueryDispatcher;

import app.type.AppType;

import collections.EmptyList;

import functions.Function1;
import functions.Function2;

import lang.Unit;

public final class AppCatalogPreviewContent implements Function2 {
    public static final AppCatalogPreviewContent INSTANCE = new AppCatalogPreviewContent();

    @Override // functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // When the low two bits of changed equal 2 and the composer is skipping, the body is
        // skipped and the previous output is kept.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Trace events are emitted only while tracing is in progress; the matching end call
            // sits after AppCatalogScreen returns.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1465433214, changed, -1, "com.dalrera.androidtv.appsUpdateManager.ui.screen.appUpdatesCatalog.ComposableSingletons$AppCatalogScreenKt.lambda$-1465433214.<anonymous> (AppCatalogScreen.kt:306)");
            }
            AppItem appItem = new AppItem("Connect TV", "com.sfr.androidtv.launcher", "24/11/2025", "L'interface principale de la Connect TV", "Cette application fournit l'interface principale de la Connect TV.", "La mise à jour 7.3 apporte les améliorations suivantes : - La lisibilité a été améliorée (accessibilité) - Le temps de zapping a été optimisé - La stabilité générale a été améliorée", Uri.parse("https://cdn.example/ANDROID_FILES/com.sfr.androidtv.launcher/static/7.x.y.html"), Uri.parse("https://cdn.example/ANDROID_APK/com.dalrera.androidtv.appsUpdateManager/OffStore/Connect_TV.png"), "7.3.0 b2", 7301002L, AppType.DEFAULT, new InstalledAppInfo("com.sfr.androidtv.launcher", "7.3.0 b2", 7301002L), AppStatus.Installed);
            EmptyList emptyList = EmptyList.INSTANCE;
            LoadedState sampleState = new LoadedState(emptyList, emptyList, emptyList, AnalyticsHelper.wrap(appItem));
            composer.startReplaceGroup(1849434622);
            Object rememberedValue = composer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            // The dispatcher is created only on the first composition of this group and then
            // stored, so later recompositions reuse the remembered instance and AppCatalogScreen
            // receives the same callback each time.
            if (rememberedValue == companion.getEmpty()) {
                rememberedValue = new DbQueryDispatcher(23);
                composer.updateRememberedValue(rememberedValue);
            }
            Function1 onAppSelected = (Function1) rememberedValue;
            composer.endReplaceGroup();
            // A second group repeats the same remember pattern for the action callback, built with
            // argument 24 instead of 23.
            composer.startReplaceGroup(1849434622);
            Object rememberedValue2 = composer.rememberedValue();
            if (rememberedValue2 == companion.getEmpty()) {
                rememberedValue2 = new DbQueryDispatcher(24);
                composer.updateRememberedValue(rememberedValue2);
            }
            Function1 onAppAction = (Function1) rememberedValue2;
            composer.endReplaceGroup();
            AppCatalogScreenKt.AppCatalogScreen(sampleState, onAppSelected, onAppAction, composer, 432);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
