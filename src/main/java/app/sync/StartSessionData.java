/*
 * Session-start event data that records only a timestamp. The foreground flag is fixed at true, so
 * hashCode mixes in Boolean.hashCode(true) and toString prints isForeground=true. Two instances
 * are equal exactly when their timestamps match.
 */
package app.sync;

public final class StartSessionData extends EventDataBase {

    public final long timestamp;

    public StartSessionData(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StartSessionData)) {
            return false;
        }
        StartSessionData startSessionData = (StartSessionData) obj;
        return this.timestamp == startSessionData.timestamp;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode(true) is 1231, so the result is Long.hashCode(timestamp) + 38161;
        // timestamp 0 gives 38161.
        return Long.hashCode(this.timestamp) + (Boolean.hashCode(true) * 31);
    }

    @Override
    public final String toString() {
        return "StartSessionData(isForeground=true, timestamp=" + this.timestamp + ")";
    }
}
