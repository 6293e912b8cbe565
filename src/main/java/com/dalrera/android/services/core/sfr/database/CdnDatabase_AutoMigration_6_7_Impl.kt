/*
 * Moves the schema from version 6 to 7 by adding a non-null is_dark integer column to the tutorial
 * table, with a default of false for existing rows.
 */
package com.dalrera.android.services.core.sfr.database

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

internal class CdnDatabase_AutoMigration_6_7_Impl : Migration {

    constructor() : super(6, 7)

    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "ALTER TABLE `dalrera_core_sfr_tutorial` ADD COLUMN `is_dark` INTEGER NOT NULL DEFAULT false")
    }
}
