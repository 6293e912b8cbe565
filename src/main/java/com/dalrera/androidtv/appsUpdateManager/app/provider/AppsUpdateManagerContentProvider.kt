/*
 * Serves read-only update data to other apps through two URIs: one returns the latest update for a
 * single bundle id passed in the selection arguments, the other returns the timed updates list.
 * Each query blocks the calling thread in runBlocking while the cursor loader runs on the IO
 * dispatcher, so a slow load delays the caller directly. Insert, update, delete and getType all
 * throw UnsupportedOperationException.
 */
package com.dalrera.androidtv.appsUpdateManager.app.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import com.dalrera.androidtv.appsUpdateManager.AppsUpdateManagerApplication
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Update
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.slf4j.LoggerFactory
import app.device3.RuleMode
import update.ProviderLookup
import update.loadTimedLatestUpdateCursor
import update.loadTimedUpdatesCursor
import app.packagelookup.PackageLookup
import appupdates.sync.UpdatesRepository
import update.UpdateActionType

class AppsUpdateManagerContentProvider : ContentProvider() {
  companion object {
    init {
      LoggerFactory.getLogger(AppsUpdateManagerContentProvider::class.java)
    }
  }

  /**
   * Maps an update's rule mode to the action type reported to callers, with Hidden becoming
   * NO_ACTION; because the when is used as an expression it must cover every RuleMode, so a new
   * mode needs a branch here before this compiles.
   */
  fun Update.toUpdateAction(): UpdateActionType {
    return when (rules.mode) {
      RuleMode.Hidden -> UpdateActionType.NO_ACTION
      RuleMode.Promoted -> UpdateActionType.PROMOTED
      RuleMode.Recommended -> UpdateActionType.RECOMMENDED
      RuleMode.Mandatory -> UpdateActionType.MANDATORY
      RuleMode.Forced -> UpdateActionType.FORCED
    }
  }

  /**
   * The codes 0 and 1 are what query branches on, so a path and its code must be changed together
   * with the matching branch below.
   */
  private val uriMatcher by lazy {
    UriMatcher(UriMatcher.NO_MATCH).apply {
      addURI(ProviderContract.AUTHORITY, ProviderContract.QUERY_MANDATORY_UPDATE_PATH_SEGMENT, 0)
      addURI(ProviderContract.AUTHORITY, ProviderContract.QUERY_TIMED_UPDATE_PATH_SEGMENT, 1)
    }
  }

  /** The app's updates, read on the first query. */
  internal val firmwareRepository = lazy { ProviderLookup(this, 0).invoke() as UpdatesRepository? }

  internal val packageRepository = lazy { ProviderLookup(this, 1).invoke() as PackageLookup? }

  override fun onCreate() = true

  override fun insert(uri: Uri, values: ContentValues?): Uri = throw UnsupportedOperationException()

  override fun query(
    uri: Uri,
    projection: Array<out String>?,
    selection: String?,
    selectionArgs: Array<out String>?,
    sortOrder: String?
  ): Cursor? {

    // The selection string is ignored; only selectionArgs are searched for the bundle id.
    val args = selectionArgs
    return when (uriMatcher.match(uri)) {
      0 -> {
        if (args != null) {
          // The first argument with the "bundleId=" prefix wins and later ones are ignored, e.g.
          // ["foo", "bundleId=com.example.app"] loads the latest update for "com.example.app".
          for (arg in args) {
            if (arg.startsWith("bundleId=")) {
              val bundleId = arg.removePrefix("bundleId=")
              return runBlocking(Dispatchers.IO) { loadTimedLatestUpdateCursor(bundleId) }
            }
          }
        }
        // Reached when selectionArgs is null or no argument carries the "bundleId=" prefix.
        throw IllegalArgumentException("Unspecified package name")
      }
      1 -> {
        // Projection, selection and sort order have no effect on this path; the loader decides the
        // full result.
        return runBlocking(Dispatchers.IO) { loadTimedUpdatesCursor() }
      }
      else -> throw IllegalArgumentException("Unsupported URI: $uri")
    }
  }

  override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
    throw UnsupportedOperationException()

  override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
    throw UnsupportedOperationException()

  override fun getType(uri: Uri): String? = throw UnsupportedOperationException()
}
