/*
 * Update status asking the user to act, defined only by its action list, which both equals and
 * hashCode use.
 */
package app.update2;

import com.dalrera.androidtv.myapps.R;

import java.util.List;

public final class RequestUserAction extends UpdateStatus {
    public final List actionList;

    @Override
    public final int hashCode() {
        // Hash is the list hash plus 31 times R.string.finalize_install, so two objects with equal
        // lists hash alike.
        return this.actionList.hashCode()
                + Integer.hashCode(R.string.finalize_install) * 31;
    }

    @Override
    public final String toString() {
        return "DownloadOrInstallRequestUserAction(descriptionMessage=2131821057, actionList="
                + this.actionList + ")";
    }

    @Override
    public final List getActions() {
        return this.actionList;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RequestUserAction)) {
            return false;
        }
        RequestUserAction status = (RequestUserAction)other;
        return this.actionList.equals(status.actionList);
    }

    public RequestUserAction(List actionList) {
        super(actionList);
        // The same list is stored in the superclass and here, so actions and actionList are one
        // object.
        this.actionList = actionList;
    }
}
