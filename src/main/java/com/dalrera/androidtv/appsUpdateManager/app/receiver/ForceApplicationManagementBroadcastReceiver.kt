/*
 * Turns any received broadcast, whatever its action or extras, into one run of
 * ForceApplicationManagementWorker.
 */
package com.dalrera.androidtv.appsUpdateManager.app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.dalrera.androidtv.appsUpdateManager.app.worker.ForceApplicationManagementWorker
import org.slf4j.LoggerFactory

class ForceApplicationManagementBroadcastReceiver : BroadcastReceiver() {

  companion object {
    init {
      // Init logger
      LoggerFactory.getLogger(ForceApplicationManagementBroadcastReceiver::class.java)
    }
  }

  override fun onReceive(context: Context, intent: Intent) {
    val manager = WorkManager.getInstance(context)
    val request = OneTimeWorkRequest.Builder(ForceApplicationManagementWorker::class.java).build()
    // Unique work under this name with KEEP means a broadcast arriving while an earlier request is
    // still queued or running is dropped instead of starting a second run.
    manager.enqueueUniqueWork("ForceApplicationManagementWorker", ExistingWorkPolicy.KEEP, request)
  }
}
