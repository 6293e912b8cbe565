package app.storage.dao

import androidx.room.RoomDatabase

class DatabaseDao(
    __db: RoomDatabase,
) {
    val __db: RoomDatabase = __db
    /**
     * The rowId picks the table: 0 writes RealtimeTag rows, 1 writes Session rows from a
     * DeviceSnapshot.
     */
    val __insertAdapterOfRealtimeTagEntity: TagSessionInsertAdapter = TagSessionInsertAdapter(this, 0)
    val __insertAdapterOfDeviceSnapshot: TagSessionInsertAdapter = TagSessionInsertAdapter(this, 1)
    /**
     * Deletes RealtimeTag rows by dbId only.
     */
    val __deleteAdapterOfRealtimeTagEntity: TagDeleteAdapter = TagDeleteAdapter(0)
}
