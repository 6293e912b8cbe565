/*
 * Sealed root of the download states; every state carries its Download.
 */
package app.download2

public sealed class DownloadState {
    public abstract val download: Download
}
