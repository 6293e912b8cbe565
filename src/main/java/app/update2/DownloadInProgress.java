/*
 * Update status for a download under way, carrying a progress value and an action list; equals and
 * hashCode use only these two fields.
 */
package app.update2;

import com.dalrera.androidtv.myapps.R;

import java.util.ArrayList;
import java.util.List;

public final class DownloadInProgress extends UpdateStatus {
    public final int progress;

    public final ArrayList actionList;

    @Override
    public final List getActions() {
        return this.actionList;
    }

    @Override
    public final int hashCode() {
        // Hash is list hash + (progress + 31 * R.string.download_in_progress) * 31; for example,
        // progress 40 and an empty list, whose hash is 1, give 1 + (40 + 31 * id) * 31.
        return this.actionList.hashCode()
                + (Integer.hashCode(this.progress)
                + Integer.hashCode(R.string.download_in_progress) * 31) * 31;
    }

    @Override
    public final String toString() {
        return "DownloadOrInstallInProgress(descriptionMessage=2131821029, progress="
                + this.progress + ", actionList=" + this.actionList + ")";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DownloadInProgress)) {
            return false;
        }
        DownloadInProgress status = (DownloadInProgress)other;
        return this.progress == status.progress && this.actionList.equals(status.actionList);
    }

    public DownloadInProgress(int progress, ArrayList actionList) {
        super(actionList);
        this.progress = progress;
        // The same list is passed to the superclass and stored here, so actions and actionList are
        // one object.
        this.actionList = actionList;
    }
}
