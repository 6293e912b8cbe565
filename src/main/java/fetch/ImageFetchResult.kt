/*
 * Holds a fetched decoded image, whether it was sampled, and its data source.
 */
package fetch

import l.Image
import o.DataSource

data class ImageFetchResult(
    val image: Image,
    val isSampled: Boolean,
    val dataSource: DataSource
) : FetchResult
