package app.storage.dao

import androidx.room.RoomDatabase
import update.room.UpdateEntityInsertAdapter

class CustomDataDao(val database: RoomDatabase) {
    val inserter: UpdateEntityInsertAdapter = UpdateEntityInsertAdapter(this, 2)
}
