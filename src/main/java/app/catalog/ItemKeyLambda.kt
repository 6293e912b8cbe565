package app.catalog

import app.model.Application as AppItem

class ItemKeyLambda(
    val items: List<AppItem>,
    val kind: Int,
) : Function1<Int, Any?> {
    // The item is looked up, but no content type is given for it
    override fun invoke(index: Int): Any? {
        // An out-of-range index still throws here, even though the result is discarded.
        items[index]
        return null
    }
}
