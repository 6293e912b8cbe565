/*
 * Firmware state with no fields: every NoData equals every other, and hashCode is always the same
 * resource id value, so equality and hashing stay consistent.
 */
package app.firmware.ui2;

import com.dalrera.androidtv.myapps.R;

public final class NoData implements FirmwareState {

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NoData)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(R.string.no_firmware_update);
        return result;
    }

    @Override
    public String toString() {
        return "NoData(reason=2131821241)";
    }
}
