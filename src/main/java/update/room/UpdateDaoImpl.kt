package update.room

import androidx.room.RoomDatabase
import app.update.json.DownloadInfoJson

class UpdateDaoImpl(__db: RoomDatabase) {
    /**
     * Adapter index 0 reads this converter through this DAO while binding.
     */
    val downloadInfoJson: DownloadInfoJson = DownloadInfoJson

    val db: RoomDatabase = __db

    // Insert adapter for the `configuration` table
    val insertAdapterOfConfiguration: UpdateEntityInsertAdapter = UpdateEntityInsertAdapter(this, 0)
}
