/*
 * Click action for a catalog item: it passes the item to onSelect and then asks the focus
 * requester to save its focused child, so focus can later be restored to that child.
 */
package app.catalog;

import androidx.compose.ui.focus.FocusRequester;

import app.model.AppItem;

import functions.Function0;
import functions.Function1;

import lang.Unit;

public final class FocusSaveAction implements Function0 {
    public final int kind;
    public final AppItem item;
    public final FocusRequester focusRequester;
    public final Function1 onSelect;

    public FocusSaveAction(Function1 onSelect, AppItem appItem, FocusRequester focusRequester, int kind) {
        this.kind = kind;
        this.onSelect = onSelect;
        this.item = appItem;
        this.focusRequester = focusRequester;
    }

    @Override // functions.Function0
    public final Object invoke() {
        // All three branches, including any kind other than 0 and 1, run the same two steps in the
        // same order, so kind does not change the outcome; the Boolean from saveFocusedChild is
        // dropped.
        switch (this.kind) {
            case 0:
                this.onSelect.invoke(this.item);
                this.focusRequester.saveFocusedChild();
                return Unit.INSTANCE;
            case 1:
                this.onSelect.invoke(this.item);
                this.focusRequester.saveFocusedChild();
                return Unit.INSTANCE;
            default:
                this.onSelect.invoke(this.item);
                this.focusRequester.saveFocusedChild();
                return Unit.INSTANCE;
        }
    }
}
