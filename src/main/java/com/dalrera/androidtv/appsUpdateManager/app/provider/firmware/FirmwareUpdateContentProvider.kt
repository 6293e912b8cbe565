package com.dalrera.androidtv.appsUpdateManager.app.provider.firmware

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import com.dalrera.androidtv.appsUpdateManager.repository.firmware.FirmwareUpdateRepository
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
   * Assigned in onCreate. It stays null if no context was available there.
   */
  private var firmwareDao: FirmwareUpdateDao? = null

  /**
   * The lazy value is computed only once. If it is first read while firmwareDao is null, the
   * repository stays null for the provider's lifetime, and every query returns null.
   */
  private val repositoryLazy = lazy {
    firmwareDao?.let { FirmwareUpdateRepository(it) }
  }

  private val uriMatcher by lazy {
    UriMatcher(UriMatcher.NO_MATCH).apply {
      addURI(FirmwareContract.AUTHORITY, FirmwareContract.FIRMWARE_URI_SEGMENT, 0)
      // "#" matches only a numeric segment, so "<segment>/42" maps to code 1 with id 42.
      addURI(FirmwareContract.AUTHORITY, FirmwareContract.FIRMWARE_URI_SEGMENT + "/#", 1)
    }
  }

  override fun onCreate(): Boolean {
    val context = context ?: return false
    firmwareDao = FirmwareUpdateDataBase.of(context).firmwareUpdateDao()
    return true
  }

  /**
   * Any failure, including an unsupported URI or a bad id, is swallowed here and returns a null
   * cursor instead of throwing.
   */
  override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = runCatching {
    when (uriMatcher.match(uri)) {
      // The prefix must match exactly, including the spaces. Only selectionArgs carry the version.
      // Any other selection returns the latest firmware.
      0 -> if (selection != null && selection.startsWith("version = ")) {
        runBlocking(Dispatchers.IO) { repositoryLazy.value?.getFirmwareByVersion(selectionArgs) }
      } else {
        runBlocking(Dispatchers.IO) { repositoryLazy.value?.getLatestFirmware() }
      }

      1 -> {
        // Reads the last path segment as a long.
        val id = ContentUris.parseId(uri)
        runBlocking(Dispatchers.IO) { repositoryLazy.value?.getFirmwareById(id) }
      }

      else -> throw IllegalArgumentException("Unsupported URI=$uri")
    }
  }.getOrDefault(null)

  override fun insert(uri: Uri, values: ContentValues?): Uri? = throw UnsupportedOperationException()

  override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = throw UnsupportedOperationException()

  override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = throw UnsupportedOperationException()

  override fun getType(uri: Uri): String? = throw UnsupportedOperationException()
}
