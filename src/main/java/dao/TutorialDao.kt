package dao

import androidx.room.RoomDatabase

/** The CDN's tutorial pages. */
interface TutorialDao

class TutorialDao_Impl(private val database: RoomDatabase) : TutorialDao
