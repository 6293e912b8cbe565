/*
 * Download state that reports in-progress byte counts and percent.
 */
package app.download2

public data class Downloading(
    public val progress: DownloadProgress,
    override val download: Download,
) : DownloadState()
