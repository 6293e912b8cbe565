/*
 * Holds the arguments of a ViewModelAppInfoScreen call so Compose can invoke it again with a
 * composer, replaying the same view model, enabled flag, callbacks and flags.
 */
package app.ui.viewmodel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import core.Unit;
import functions.ComposableSlot2;
import functions.ComposableSlot3;
import functions.ComposeNodeFactory;

public final class ScreenContentLambda implements ComposableSlot2 {
    public final AppInfoViewModel uiState;
    public final boolean enabled;
    public final ComposableSlot3 onDismiss;
    public final ComposeNodeFactory onAction;
    public final int flags;

    public ScreenContentLambda(AppInfoViewModel uiState, boolean enabled, ComposableSlot3 onDismiss, ComposeNodeFactory onAction, int flags) {
        this.uiState = uiState;
        this.enabled = enabled;
        this.onDismiss = onDismiss;
        this.onAction = onAction;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Integer) changed).intValue();
        // The incoming changed value is ignored; the stored flags get their lowest bit set and
        // pass through updateChangedFlags before the screen is called again.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ComposableSlot3 composableSlot3 = this.onDismiss;
        ComposeNodeFactory composeNodeFactory = this.onAction;
        // The arguments go back in their original order, with the fresh composer in fifth place.
        AppInfoScreenKt.ViewModelAppInfoScreen(this.uiState, this.enabled, composableSlot3, composeNodeFactory, composer2, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
