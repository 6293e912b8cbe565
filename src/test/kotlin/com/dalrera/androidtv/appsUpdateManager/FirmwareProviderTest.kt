/*
 * Inserts one firmware row with Mandatory rules into the firmware database, then queries the
 * firmware content provider three ways. The queries are by an id appended to the URI, by a version
 * selection on the base URI, and by an id that has no row.
 */
package com.dalrera.androidtv.appsUpdateManager

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.device3.RuleMode
import app.firmware.db.FirmwareUpdateEntity
import com.dalrera.androidtv.appsUpdateManager.host.Fixtures
import com.dalrera.androidtv.appsUpdateManager.host.HostApplication
import com.dalrera.androidtv.appsUpdateManager.repository.firmware.database.FirmwareUpdateDataBase
import com.dalrera.androidtv.appsUpdateManager.repository.firmware.model.Status
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Action
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A15: the firmware content provider answers other apps with a firmware's version and update type,
 * by id and by version.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class FirmwareProviderTest {
    @Test
    fun firmwareRowsByIdAndVersion() {
        val application = ApplicationProvider.getApplicationContext<AppsUpdateManagerApplication>()
        // These rules appear as "Mandatory" in the type column.
        val rules = Fixtures.rules(RuleMode.Mandatory, Action.Update)
        runBlocking {
            // The null id leaves the id to the database; the row is expected at id 1 below.
            FirmwareUpdateDataBase.of(application).getFirmwareUpdateDao().insertAll(listOf(FirmwareUpdateEntity(
                null, "Box firmware", "firmware", "3.1", 31, "short", null, null, null, "01/01/2026", null, rules,
                Status.Available, "http://127.0.0.1:9/fw.json",
            )))
        }
        val base = Uri.parse("content://com.dalrera.androidtv.firmware_update/update")
        // The id is a path segment, and the cursor has only the version and type columns.
        application.contentResolver.query(Uri.withAppendedPath(base, "1"), null, null, null, null)!!.use {
            assertEquals(listOf("version", "type"), it.columnNames.toList())
            it.moveToFirst()
            assertEquals(listOf("3.1", "Mandatory"), listOf(it.getString(0), it.getString(1)))
        }
        // A version lookup uses the base URI with a one-argument selection.
        application.contentResolver.query(base, null, "version = ?", arrayOf("3.1"), null)!!.use {
            it.moveToFirst()
            assertEquals("3.1", it.getString(0))
        }
        // For an id with no row, the provider returns null instead of an empty cursor.
        assertNull(application.contentResolver.query(Uri.withAppendedPath(base, "2"), null, null, null, null))
    }
}
