/*
 * Update status while an install is being finalized: getActions returns EmptyList whatever list
 * the constructor received, and that list is kept only in the superclass.
 */
package app.update2;

import com.dalrera.androidtv.myapps.R;

import java.util.List;

import kotlin.collections.EmptyList;

public final class FinalizingUpdateStatus extends UpdateStatus {
    @Override
    public final List getActions() {
        return EmptyList.INSTANCE;
    }

    @Override
    public final int hashCode() {
        // The trailing 1 is the hash of an empty list, so every instance hashes the same.
        return Integer.hashCode(R.string.finalizing_in_progress) * 31 + 1;
    }

    @Override
    public final String toString() {
        return "DownloadOrInstallFinalizationInProgress(descriptionMessage=2131821058, actionList="
                + EmptyList.INSTANCE + ")";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FinalizingUpdateStatus)) {
            return false;
        }
        EmptyList empty = EmptyList.INSTANCE;
        // Compares the empty list with itself, so any two instances of this class are equal.
        return empty.equals(empty);
    }

    public FinalizingUpdateStatus(List actions) {
        super(actions);
    }
}
