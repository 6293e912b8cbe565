/*
 * Registers an AnalyticsEventForwarder when constructed, and holds the sink and the set of event
 * names that the forwarder checks before it sends anything.
 */
package analytics;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import app.di.EventSink;

import java.util.HashSet;

public final class EventFilter {
    public final EventSink sink;
    public final HashSet eventNames;

    public EventFilter(AppMeasurementSdk appMeasurementSdk, EventSink eventSink) {
        this.sink = eventSink;
        appMeasurementSdk.registerOnMeasurementEventListener(new AnalyticsEventForwarder(this));
        this.eventNames = new HashSet();
    }
}
