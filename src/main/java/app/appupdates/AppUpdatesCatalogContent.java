/*
 * Composable content for the app-updates catalog activity. It is invoked with a composer and a
 * change mask, and it either skips or wraps AppUpdatesCatalogScreen in two composition locals: the
 * activity's default view-model factory and a catalog state. The constructor's uri, activity and
 * title are passed on to the screen unchanged.
 */
package app.appupdates;

import android.net.Uri;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.theme.LocalViewModelFactoryKt;

import com.dalrera.androidtv.appsUpdateManager.ui.AppUpdatesCatalogActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AppUpdatesCatalogContent implements Function2<Object, Object, Object> {

	public final AppUpdatesCatalogActivity activity;

	public final String title;

	public final Uri uri;

	public AppUpdatesCatalogContent(Uri uri, AppUpdatesCatalogActivity appUpdatesCatalogActivity, String title) {
		this.activity = appUpdatesCatalogActivity;
		this.title = title;
		this.uri = uri;
	}

	@Override
	public final Object invoke(Object composerObj, Object changedObj) {
		Composer composer = (Composer) composerObj;
		int changed = ((Number) changedObj).intValue();
		// A value of 2 in the low two bits means no input changed. Only then, and only if the
		// composer allows skipping, is the earlier output kept and nothing below runs.
		if ((changed & 3) == 2 && composer.getSkipping()) {
			composer.skipToGroupEnd();
		} else {
			if (ComposerKt.isTraceInProgress()) {
				// Started only while tracing is active, and closed by the matching traceEventEnd
				// below.
				ComposerKt.traceEventStart(-835276959, changed, -1, "com.dalrera.androidtv.appsUpdateManager.ui.AppUpdatesCatalogActivity.onCreate.<anonymous>.<anonymous> (AppUpdatesCatalogActivity.kt:56)");
			}
			ProvidedValue[] providedValues = new ProvidedValue[2];
			providedValues[0] = LocalViewModelFactoryKt.getLocalViewModelFactory().provides(this.activity.getDefaultViewModelProviderFactory());
			// Both values are provided around the screen; the activity holds no catalog state of its
			// own, so localCatalogState is null.
			providedValues[1] = CompositionLocalsKt.getLocalCatalogState().provides(null);
			// rememberComposableLambda keeps the screen lambda under a fixed key across
			// recompositions.
			CompositionLocalKt.CompositionLocalProvider(providedValues, (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(-1333153119, true, new AppUpdatesCatalogScreen(this.uri, this.activity, this.title), composer, 54), composer, ProvidedValue.$stable | 48);
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventEnd();
			}
		}
		return Unit.INSTANCE;
	}
}
