/*
 * Update status for an up-to-date device, defined only by its action list, which equals and
 * hashCode compare.
 */
package app.update2;

import com.dalrera.androidtv.myapps.R;

import java.util.List;

public final class UpToDate extends UpdateStatus {
    public final List actionList;

    @Override
    public final int hashCode() {
        // Hash is the list hash plus 31 times R.string.firmware_up_to_date, so equal lists give
        // equal hashes.
        return this.actionList.hashCode()
                + Integer.hashCode(R.string.firmware_up_to_date) * 31;
    }

    @Override
    public final String toString() {
        return "UpToDate(descriptionMessage=2131821060, actionList=" + this.actionList + ")";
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
        if (!(other instanceof UpToDate)) {
            return false;
        }
        UpToDate status = (UpToDate)other;
        return this.actionList.equals(status.actionList);
    }

    public UpToDate(List actionList) {
        super(actionList);
        this.actionList = actionList;
    }
}
