/*
 * Forwards a measurement event to the bridge's sink as code 3 when its origin is non-null and its
 * name is not in EventConstants.EXCLUDED_EVENTS. The name, the timestamp and the original params
 * Bundle are packed into a new Bundle.
 */
package analytics;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.Objects;

public final class AnalyticsEventLogger implements AppMeasurementSdk.OnEventListener {
    public final AnalyticsBridge bridge;

    public AnalyticsEventLogger(AnalyticsBridge analyticsBridge) {
        Objects.requireNonNull(analyticsBridge);
        this.bridge = analyticsBridge;
    }

    @Override // com.google.android.gms.measurement.api.AppMeasurementSdk.OnEventListener
    public final void onEvent(String origin, String name, Bundle params, long timestampInMillis) {
        // An event without an origin is dropped before the exclusion check is made.
        if (origin == null || EventConstants.EXCLUDED_EVENTS.contains(name)) {
            return;
        }
        Bundle data = new Bundle();
        data.putString("name", name);
        data.putLong("timestampInMillis", timestampInMillis);
        data.putBundle("params", params);
        this.bridge.sink.send(3, data);
    }
}
