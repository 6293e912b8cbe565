/*
 * Maps each WakeUpTrigger ordinal to a case number from 1 to 4 in the order listed; for example,
 * BOOT_COMPLETED at ordinal 0 maps to 2.
 */
package app.wakeup;

public abstract class WakeUpTriggerMapping {
    public static final int[] $SwitchMap$app$wakeup$WakeUpTrigger;

    static {
        int[] ordinals = new int[WakeUpTrigger.values().length];
        // A constant missing at runtime raises NoSuchFieldError, which is caught, so that slot
        // stays 0 and the rest of the table still fills.
        try {
            ordinals[WakeUpTrigger.MY_PACKAGE_REPLACED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[WakeUpTrigger.BOOT_COMPLETED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[WakeUpTrigger.WAKE_UP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[WakeUpTrigger.DAILY_ALARM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$wakeup$WakeUpTrigger = ordinals;
    }
}
