/*
 * Looks up the item at an index but always returns null.
 */
package app.catalog

import app.model.Application as AppItem

class ItemIndexLambda(
    val items: List<AppItem>,
    val kind: Int,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
