/*
 * Tracks bytes downloaded against a target size and derives a whole percent, which is also what
 * orders two progress values.
 */
package app.download2

public data class DownloadProgress(
    public val targetedSizeBytes: Long,
    public val downloadedSizeBytes: Long,
) : Comparable<DownloadProgress> {
    public val percent: Int

    init {
        require(targetedSizeBytes >= 0 || targetedSizeBytes == -1L)
        require(downloadedSizeBytes >= 0)
        if (targetedSizeBytes == -1L) require(downloadedSizeBytes == 0L)
        // A target of -1 allows only 0 bytes and so yields 0. Otherwise 250 of 1000 bytes gives
        // 25, and reaching or passing the target gives 100.
        percent =
            when {
            downloadedSizeBytes == 0L -> 0
            downloadedSizeBytes >= targetedSizeBytes -> 100
            else -> ((downloadedSizeBytes.toFloat() * 100f) / targetedSizeBytes).toInt()
            }
    }

    override fun compareTo(other: DownloadProgress): Int = this.percent.compareTo(other.percent)
}
