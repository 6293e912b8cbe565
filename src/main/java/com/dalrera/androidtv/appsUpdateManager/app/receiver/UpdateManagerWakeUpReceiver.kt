/*
 * Reacts to boot, replacement of this app's package and two custom actions by passing the matching
 * trigger to WakeUpScheduler. On boot and package replacement it first registers an inexact
 * repeating alarm that broadcasts the DAILY_ALARM action to the package set on its intent. Any
 * other action throws IllegalArgumentException.
 */
package com.dalrera.androidtv.appsUpdateManager.app.receiver

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import org.slf4j.LoggerFactory
import app.wakeup.WakeUpScheduler
import app.wakeup.WakeUpTrigger

class UpdateManagerWakeUpReceiver : BroadcastReceiver() {

    companion object {
        /**
         * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day.
         */
        private const val DAILY_INTERVAL_TIME_MS = 24L * 60 * 60 * 1000

        init {
            // Init logger
            LoggerFactory.getLogger(UpdateManagerWakeUpReceiver::class.java)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Alarms do not survive a reboot, so the repeating alarm is registered again on each of
        // these two events.
        if (intent.action == Intent.ACTION_MY_PACKAGE_REPLACED || intent.action == Intent.ACTION_BOOT_COMPLETED) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
            val pendingIntent = Intent("com.dalrera.androidtv.appsUpdateManager.DAILY_ALARM").setPackage("com.dalrera.androidtv.myapps").let {
                // The fixed request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent
                // each time, so registering again replaces the earlier alarm instead of adding
                // another.
                PendingIntent.getBroadcast(context, 0, it, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            }
            // ELAPSED_REALTIME does not wake the device, and the first delivery is one interval
            // from now, so the first daily wake-up comes about a day after boot or replacement;
            // inexact delivery lets the system shift it.
            alarmManager?.setInexactRepeating(
                    AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + DAILY_INTERVAL_TIME_MS,
                    DAILY_INTERVAL_TIME_MS,
                    pendingIntent
            )
        }
        // Runs after the alarm setup, so boot and package replacement both register the alarm and
        // schedule their own wake-up.
        when (intent.action) {
            Intent.ACTION_MY_PACKAGE_REPLACED -> WakeUpScheduler.scheduleWakeUp(WakeUpTrigger.MY_PACKAGE_REPLACED, context)
            Intent.ACTION_BOOT_COMPLETED -> WakeUpScheduler.scheduleWakeUp(WakeUpTrigger.BOOT_COMPLETED, context)
            "com.dalrera.androidtv.appsUpdateManager.DAILY_ALARM" -> WakeUpScheduler.scheduleWakeUp(WakeUpTrigger.DAILY_ALARM, context)
            "com.dalrera.androidtv.appsUpdateManager.WAKE_UP" -> WakeUpScheduler.scheduleWakeUp(WakeUpTrigger.WAKE_UP, context)
            else -> throw IllegalArgumentException("Receiver triggered by unsupported intent action (${intent.action})")
        }
    }
}
