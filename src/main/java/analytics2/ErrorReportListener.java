/*
 * Handles a failed task by turning its error into an event: the stored builder gets keyWs(1) and
 * the exception through addToKvStore, and the built event is passed to the playback controller's
 * storeEvent.
 */
package analytics2;

import com.dalrera.android.services.common.api.data.Event;
import com.google.android.gms.tasks.OnFailureListener;

import service.CoreDataServiceInjector;

public final class ErrorReportListener implements OnFailureListener {
    public final Event.Builder builder;

    public ErrorReportListener(Event.Builder builder) {
        this.builder = builder;
    }

    @Override
    public final void onFailure(Exception error) {
        CoreDataServiceInjector.holder.getInstance().getPlaybackController()
                .storeEvent(builder.keyWs(1).addToKvStore(error).build());
    }
}
