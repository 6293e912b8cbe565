/*
 * Download state that records the throwable which ended the download.
 */
package app.download2

public data class Failed(
    public val throwable: Throwable,
    override val download: Download,
) : DownloadState()
