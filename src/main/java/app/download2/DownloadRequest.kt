/*
 * Asks for a URI to be downloaded, with a uniqueness tag, checksum and byte size.
 */
package app.download2

public data class DownloadRequest(
    val tagForUnicity: String,
    val uri: String,
    val checksum: String,
    val sizeBytes: Long, // In bytes
)
