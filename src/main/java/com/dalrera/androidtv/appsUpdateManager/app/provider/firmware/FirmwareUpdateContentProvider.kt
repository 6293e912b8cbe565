/*
 * Exposes firmware update records read-only: the base path returns either the rows for given
 * versions or the latest firmware, and the base path plus a numeric id returns that one record.
 * Every query runs its loader on the IO dispatcher inside runBlocking and is wrapped in
 * runCatching, so any failure, an unsupported URI included, reaches the caller as a null cursor
 * instead of an exception. onCreate opens the DAO before queries arrive; writes and getType throw.
 */
package com.dalrera.androidtv.appsUpdateManager.app.provider.firmware

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import app.firmware3.DelayedFirmwareByIdQuery
import app.firmware3.DelayedFirmwareVersionQuery
import app.firmware3.DelayedLatestFirmwareCursor
import com.dalrera.androidtv.appsUpdateManager.AppsUpdateManagerApplication
import com.dalrera.androidtv.appsUpdateManager.repository.firmware.database.FirmwareUpdateDataBase
import app.firmware.db.FirmwareUpdateDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.slf4j.LoggerFactory

class FirmwareUpdateContentProvider : ContentProvider() {

  companion object {
    init {
      LoggerFactory.getLogger(FirmwareUpdateContentProvider::class.java)
    }
  }

  /**
   * Set only in onCreate; if onCreate returned false for lack of a context it stays unset and
   * reading it throws UninitializedPropertyAccessException.
   */
  internal lateinit var firmwareUpdateDao: FirmwareUpdateDao

  /**
   * The app's firmware update manager, read on the first query.
   */
  internal val repositoryLazy = lazy {
    (context?.applicationContext as AppsUpdateManagerApplication?)?.coreServices?.firmwareUpdateManager?.value
  }

  /**
   * "/#" matches only a numeric last segment, e.g. firmware/42 gives code 1 while firmware/abc
   * gives NO_MATCH, which ends in a null cursor.
   */
  private val uriMatcher by lazy {
    UriMatcher(UriMatcher.NO_MATCH).apply {
      addURI(FirmwareContract.AUTHORITY, FirmwareContract.FIRMWARE_URI_SEGMENT, 0)
      addURI(FirmwareContract.AUTHORITY, FirmwareContract.FIRMWARE_URI_SEGMENT + "/#", 1)
    }
  }

  override fun onCreate(): Boolean {
    val context = context ?: return false
    firmwareUpdateDao = FirmwareUpdateDataBase.of(context).getFirmwareUpdateDao()
    return true
  }

  override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = runCatching {
    when (uriMatcher.match(uri)) {
      // The selection is only checked for its prefix; each selection argument is turned into its
      // own clause, e.g. ["1.2", "1.3"] becomes ["version = 1.2", "version = 1.3"], and null
      // arguments pass on as null.
      0 -> if (selection != null && selection.startsWith("version = ")) {
        runBlocking(Dispatchers.IO) { DelayedFirmwareVersionQuery(selectionArgs?.map { "version = $it" }?.toTypedArray(), this@FirmwareUpdateContentProvider).query() }
      } else {
        runBlocking(Dispatchers.IO) { DelayedLatestFirmwareCursor(this@FirmwareUpdateContentProvider).query() }
      }

      1 -> {
        // parseId reads the numeric last path segment as a Long, e.g. firmware/42 gives 42.
        val id = ContentUris.parseId(uri)
        runBlocking(Dispatchers.IO) { DelayedFirmwareByIdQuery(this@FirmwareUpdateContentProvider, id).query() }
      }

      else -> throw IllegalArgumentException("Unsupported URI=$uri")
    }
  }.getOrDefault(null)

  override fun insert(uri: Uri, values: ContentValues?): Uri? = throw UnsupportedOperationException()

  override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = throw UnsupportedOperationException()

  override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = throw UnsupportedOperationException()

  override fun getType(uri: Uri): String? = throw UnsupportedOperationException()
}
