package dao

import androidx.room.RoomDatabase

/** The outcome of each CDN call. */
interface CdnWsResultDao

class CdnWsResultDao_Impl(private val database: RoomDatabase) : CdnWsResultDao
