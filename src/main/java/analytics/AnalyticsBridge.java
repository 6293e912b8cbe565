/*
 * Subscribes an AnalyticsEventLogger to measurement events when constructed, and holds the
 * EventSink that the logger sends its events to.
 */
package analytics;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import app.di.EventSink;

public final class AnalyticsBridge {
    public final EventSink sink;

    public AnalyticsBridge(AppMeasurementSdk appMeasurementSdk, EventSink eventSink) {
        this.sink = eventSink;
        appMeasurementSdk.registerOnMeasurementEventListener(new AnalyticsEventLogger(this));
    }
}
