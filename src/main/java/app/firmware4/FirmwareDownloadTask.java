/*
 * Carries a download request as a CallbackEntry: the worker, source URL, target path and the
 * Completer of a CallbackToFutureAdapter future.
 */
package app.firmware4;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.callbacks.CallbackEntry;

import com.dalrera.androidtv.appsUpdateManager.app.worker.firmware.FirmwareUpdateWorker;

public final class FirmwareDownloadTask implements CallbackEntry {
    public final FirmwareUpdateWorker worker;
    public final String url;
    public final String targetPath;
    /**
     * The future that CallbackToFutureAdapter handed out resolves only when this completer is set,
     * fails or is cancelled.
     */
    public final CallbackToFutureAdapter.Completer completer;
    public int state;

    public FirmwareDownloadTask(FirmwareUpdateWorker worker, String url, String targetPath, CallbackToFutureAdapter.Completer completer) {
        this.worker = worker;
        this.url = url;
        this.targetPath = targetPath;
        this.completer = completer;
        // state begins at -1 for every new task.
        this.state = -1;
    }
}
