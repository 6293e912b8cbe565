/*
 * Holds a fetched image source, its optional MIME type, and its data source.
 */
package fetch

import o.DataSource
import o.ImageSource

data class SourceFetchResult(
    val source: ImageSource,
    val mimeType: String?,
    val dataSource: DataSource
) : FetchResult
