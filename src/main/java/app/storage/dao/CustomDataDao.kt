package app.storage.dao

import androidx.room.RoomDatabase
import app.support.AppUtils
import update.room.UpdateEntityInsertAdapter

class CustomDataDao(val database: RoomDatabase) {
    /**
     * 32-6 is 26, the same value AppDataDao and ConfigurationDao pass.
     */
    val pool: AppUtils = AppUtils(32-6)

    val inserter: UpdateEntityInsertAdapter = UpdateEntityInsertAdapter(this, 2)
}
