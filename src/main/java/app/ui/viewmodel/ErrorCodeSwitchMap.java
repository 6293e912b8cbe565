/*
 * Builds two lookup tables, one for ErrorCode and one for WorkInfo.State, that turn each
 * constant's ordinal into a fixed case number; WorkInfoCollector switches on the ErrorCode table.
 */
package app.ui.viewmodel;

import androidx.work.WorkInfo;

import errors.ErrorCode;

public abstract class ErrorCodeSwitchMap {
    public static final int[] $SwitchMap$install$ErrorCode;
    public static final int[] $SwitchMap$androidx$work$WorkInfo$State;

    static {
        // The table is sized to the number of ErrorCode constants, and any constant not assigned
        // below keeps 0, which reaches the default branch in WorkInfoCollector.
        int[] iArr = new int[ErrorCode.values().length];
        // Each assignment is guarded so that a constant missing at run time leaves its slot at 0
        // instead of failing class initialization.
        try {
            iArr[ErrorCode.ALREADY_UP_TO_DATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ErrorCode.APP_UPDATE_NOT_FOUND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ErrorCode.DOWNLOAD_NOT_FOUND.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ErrorCode.INSUFFICIENT_SPACE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ErrorCode.DOWNLOAD_NETWORK_ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ErrorCode.DOWNLOAD_STORAGE_ERROR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ErrorCode.SIGNATURE_ERROR.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ErrorCode.STORAGE_ERROR.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ErrorCode.GENERIC_ERROR.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$install$ErrorCode = iArr;
        // Only FAILED gets a case number, and every other state's slot stays 0.
        int[] stateArr = new int[WorkInfo.State.values().length];
        try {
            stateArr[WorkInfo.State.FAILED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$androidx$work$WorkInfo$State = stateArr;
    }
}
