package dao

import androidx.room.RoomDatabase

/** The CDN's more-info files. */
interface MoreInfoDao

class MoreInfoDao_Impl(private val database: RoomDatabase) : MoreInfoDao
