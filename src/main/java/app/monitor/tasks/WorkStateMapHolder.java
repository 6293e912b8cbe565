/*
 * Maps WorkInfo.State ordinals to switch case numbers: SUCCEEDED gets 1 and all other states 0. If
 * that constant is missing, the table stays all zeros.
 */
package app.monitor.tasks;

import androidx.work.WorkInfo;

public abstract class WorkStateMapHolder {
    public static final int[] $SwitchMap$androidx$work$WorkInfo$State;

    static {
        int[] states = new int[WorkInfo.State.values().length];
        try {
            states[WorkInfo.State.SUCCEEDED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$androidx$work$WorkInfo$State = states;
    }
}
