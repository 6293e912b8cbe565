/*
 * Base class for update statuses: stores the actions list that each subclass passes in, while
 * getActions lets a subclass return a different list.
 */
package app.update2;

import java.util.List;

public abstract class UpdateStatus {
    public final List actions;

    public UpdateStatus(List actions) {
        this.actions = actions;
    }

    public abstract List getActions();
}
