/*
 * Supplies Room's delete adapter with SQL and its binding, choosing by rowId between deleting a
 * RealtimeTag row by dbId and an identity-table delete whose binding always throws.
 */
package app.storage.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import app.entity.RealtimeTagEntity

class TagDeleteAdapter(val rowId: Int) : EntityDeleteOrUpdateAdapter<Any>() {

    /**
     * Any rowId other than 0 selects the identity delete.
     */
    override fun createQuery(): String {
        return when (rowId) {
            0 -> "DELETE FROM `RealtimeTag` WHERE `dbId` = ?"
            else -> "DELETE FROM `identity` WHERE `category` = ? AND `type` = ? AND `userId` = ?"
        }
    }

    override fun bind(statement: SQLiteStatement, entity: Any) {
        when (rowId) {
            0 -> statement.bindLong(1, (entity as RealtimeTagEntity).dbId)
            else -> {
                // identity rows are never bound here: this branch always fails
                throw NullPointerException()
            }
        }
    }
}
