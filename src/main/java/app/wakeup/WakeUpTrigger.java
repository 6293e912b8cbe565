package app.wakeup;

import app.state.DownloadAndInstallState;

import enums.EnumEntries;

public enum WakeUpTrigger {
    BOOT_COMPLETED,
    MY_PACKAGE_REPLACED,
    WAKE_UP,
    DAILY_ALARM;

    /**
     * ENTRIES lists the constants in declaration order, as values() returns them.
     */
    private static final EnumEntries<WakeUpTrigger> ENTRIES = DownloadAndInstallState.enumEntries(values());
}
