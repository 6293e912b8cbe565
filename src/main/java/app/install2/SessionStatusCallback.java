/*
 * Emits the current list of active package names to a sink whenever any PackageInstaller session
 * changes its active state or finishes. On finish, the session id is first appended to
 * removedPackages and the list is recomputed. Both lists are held by reference, so the caller sees
 * the additions and AppInstaller.findActivePackageNames always works from the updated lists.
 */
package app.install2;

import android.content.pm.PackageInstaller;

import app.progress.MutableSink;
import app.progress.Sink;

import java.util.ArrayList;

public final class SessionStatusCallback extends PackageInstaller.SessionCallback {
    public final Sink sink;
    public final AppInstaller installer;
    public final ArrayList packageNames;
    public final ArrayList removedPackages;

    public SessionStatusCallback(Sink sink, AppInstaller installer, ArrayList packageNames, ArrayList removedPackages) {
        super();
        this.sink = sink;
        this.installer = installer;
        this.packageNames = packageNames;
        this.removedPackages = removedPackages;
    }

    @Override
    public void onCreated(int sessionId) {

    }

    @Override
    public void onBadgingChanged(int sessionId) {

    }

    @Override
    public void onActiveChanged(int sessionId, boolean active) {
        // No check against sessionId is made here, so a change in any session triggers a
        // recomputation and an emission.
        ArrayList active_packages = AppInstaller.findActivePackageNames(this.installer, this.packageNames, this.removedPackages);
        ((MutableSink) this.sink).emit(active_packages);
    }

    @Override
    public void onProgressChanged(int sessionId, float progress) {

    }

    @Override
    public void onFinished(int sessionId, boolean success) {
        // The session id is boxed into removedPackages, so that list collects session ids. A
        // session reported as finished twice is added twice, because ArrayList keeps duplicates.
        Integer value = sessionId;
        this.removedPackages.add(value);
        // The recomputation runs after the add, so it already sees the finished session.
        ArrayList active_packages = AppInstaller.findActivePackageNames(this.installer, this.packageNames, this.removedPackages);
        ((MutableSink) this.sink).emit(active_packages);
    }
}
