/*
 * Enumerates the four trigger kinds; ENTRIES caches the constants from values() once.
 */
package app.wakeup;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum WakeUpTrigger {
    BOOT_COMPLETED,
    MY_PACKAGE_REPLACED,
    WAKE_UP,
    DAILY_ALARM;

    private static final EnumEntries<WakeUpTrigger> ENTRIES = EnumEntriesKt.enumEntries(values());
}
