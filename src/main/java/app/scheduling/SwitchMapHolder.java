/*
 * Maps WorkInfo.State ordinals to switch case numbers, with only SUCCEEDED given case 1 and all
 * other states left at 0.
 */
package app.scheduling;

import androidx.work.WorkInfo;

// Ordinal mapping used by switches over WorkInfo.State.
public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$androidx$work$WorkInfo$State;

    static {
        int[] mapping = new int[WorkInfo.State.values().length];
        try {
            mapping[WorkInfo.State.SUCCEEDED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$androidx$work$WorkInfo$State = mapping;
    }
}
