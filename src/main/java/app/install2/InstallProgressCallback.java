/*
 * Listens to PackageInstaller session events and forwards the progress of one session to a sink as
 * Progressing values. The other callbacks do nothing.
 */
package app.install2;

import android.content.pm.PackageInstaller;

import app.progress.MutableSink;
import app.progress.Sink;

import app.result.Progressing;

public final class InstallProgressCallback extends PackageInstaller.SessionCallback {
    public final int sessionId;
    public final Sink progressSink;

    public InstallProgressCallback(int sessionId, Sink progressSink) {
        super();
        this.sessionId = sessionId;
        this.progressSink = progressSink;
    }

    @Override
    public void onCreated(int sessionId) {
    }

    @Override
    public void onProgressChanged(int sessionId, float progress) {
        // A registered callback hears events for every session, so ids other than the tracked one
        // are dropped. For the tracked id, a progress of 0.456 becomes 45 because the int cast
        // truncates. progressSink must be a MutableSink, or the cast below throws.
        if (sessionId == this.sessionId) {
            // progress is a fraction from 0 to 1; emit it as a percentage
            Progressing emission = new Progressing((int) (progress * 100));
            ((MutableSink) progressSink).emit(emission);
        }
    }

    @Override
    public void onFinished(int sessionId, boolean success) {
    }

    @Override
    public void onActiveChanged(int sessionId, boolean active) {
    }

    @Override
    public void onBadgingChanged(int sessionId) {
    }
}
