/*
 * Listens for measurement events and acts on a name only if it is in the owning EventFilter's
 * eventNames set. For such a name it sends a Bundle with the name under "events" to that filter's
 * sink with code 2. If zzjl.zza returns a non-null value for the name, that value is sent instead.
 */
package analytics;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.android.gms.measurement.internal.zzjl;

import filters.EventNameFilter;

import java.util.Objects;

public final class AnalyticsEventForwarder implements AppMeasurementSdk.OnEventListener {
    public final EventFilter filter;

    public AnalyticsEventForwarder(EventFilter eventFilter) {
        Objects.requireNonNull(eventFilter);
        this.filter = eventFilter;
    }

    @Override // com.google.android.gms.measurement.api.AppMeasurementSdk.OnEventListener
    public final void onEvent(String origin, String name, Bundle params, long timestampInMillis) {
        EventFilter eventFilter = this.filter;
        // Names missing from the set produce no output, so nothing is sent while the set is empty.
        boolean contains = eventFilter.eventNames.contains(name);
        if (contains) {
            Bundle data = new Bundle();
            EventNameFilter excludedEvents = EventConstants.EXCLUDED_EVENTS;
            // Prefer the mapped event name when one exists.
            String mappedName = zzjl.zza(name);
            if (mappedName != null) {
                name = mappedName;
            }
            data.putString("events", name);
            eventFilter.sink.send(2, data);
        }
    }
}
