/*
 * Captures the arguments of one catalog card so the card can be drawn again later: invoking it
 * with a composer calls AppCatalogScreenKt.AppCard with the stored values. The integer passed in
 * at invoke time is read and then dropped. The changed flags come from the value fixed at
 * construction.
 */
package app.catalog;

import android.net.Uri;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.state.DownloadAndInstallState;

import functions.Function0;
import functions.Function2;

import lang.Unit;

public final class AppCatalogItemContent implements Function2 {
    public final DownloadAndInstallState appUpdateState;
    public final String appName;
    public final int changedFlags;
    public final Function0 onClick;
    public final Modifier modifier;
    public final String description;
    public final Uri iconUri;
    public final String version;

    public AppCatalogItemContent(Modifier modifier, String appName, Uri iconUri, String version, String description, DownloadAndInstallState appUpdateState, Function0 onClick, int changedFlags) {
        this.modifier = modifier;
        this.appName = appName;
        this.iconUri = iconUri;
        this.version = version;
        this.description = description;
        this.appUpdateState = appUpdateState;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The stored flags are ORed with 1 before going through updateChangedFlags, so each re-run
        // passes the same adjusted value whatever integer the caller supplied.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        Modifier modifier = this.modifier;
        String appName = this.appName;
        Uri uri = this.iconUri;
        String version = this.version;
        String description = this.description;
        DownloadAndInstallState downloadAndInstallState = this.appUpdateState;
        Function0 onClick = this.onClick;
        // Description is passed before version here, the reverse of the constructor order, so each
        // argument is matched by field rather than by position.
        AppCatalogScreenKt.AppCard(modifier, appName, uri, description, version, downloadAndInstallState, onClick, composer, changed);
        return Unit.INSTANCE;
    }
}
