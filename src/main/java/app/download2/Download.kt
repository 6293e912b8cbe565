/*
 * Describes one download by id, with an optional tag, URI and stream; the downloaded size defaults
 * to -1.
 */
package app.download2

import java.io.InputStream

public data class Download(
    public val id: Long,
    public val tagForUnicity: String? = null,
    public val uri: String? = null,
    public val inputStream: InputStream? = null,
    public val downloadedSizeBytes: Long = -1L,
)
