/*
 * Handles status callbacks from the package installer and acts only when the installer asks for
 * user confirmation, launching the confirmation activity it supplied in EXTRA_INTENT; every other
 * status, success and failure included, is read and then dropped.
 */
package com.dalrera.androidtv.appsUpdateManager.app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Build
import org.slf4j.LoggerFactory

class PackageInstallerBroadcastReceiver : BroadcastReceiver() {

  companion object {

    /**
     * Returned when the intent carries no status extra; it differs from
     * STATUS_PENDING_USER_ACTION, so such an intent does nothing.
     */
    private val defaultStatus = -999

    init {
      // Init logger
      LoggerFactory.getLogger(PackageInstallerBroadcastReceiver::class.java)
    }
  }

  override fun onReceive(context: Context, intent: Intent) {
    val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, defaultStatus)
    intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE)

    if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
      // From API 33 the typed getParcelableExtra is used; older versions fall back to the
      // deprecated untyped call.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        val actionIntent = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
        if (actionIntent != null) {
          // A receiver's context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to start
          // the confirmation screen from here.
          context.startActivity(actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
      } else {
        @Suppress("DEPRECATION", "RedundantSuppression")
        val actionIntent = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) as? Intent
        if (actionIntent != null) {
          context.startActivity(actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
      }
    }
  }
}
