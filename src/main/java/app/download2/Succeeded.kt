/*
 * Download state that records the final downloaded size in bytes.
 */
package app.download2

public data class Succeeded(
    public val downloadedSize: Long,
    override val download: Download,
) : DownloadState()
