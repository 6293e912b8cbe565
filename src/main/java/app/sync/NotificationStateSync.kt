/*
 * Reads the system-level notification permission for the registrar's context and hands it to the
 * registrar, which updates its stored state in the database.
 */
package app.sync

import androidx.core.app.NotificationManagerCompat

/** Synchronizes notification-system state with DB entry status. */
internal class NotificationStateSync(private val pushTokenRegistrar: PushTokenRegistrar) {
    suspend fun invoke() {
        val notificationManagerCompat =
            NotificationManagerCompat.from(pushTokenRegistrar.environment.context)

        val notificationsEnabledBySystem = notificationManagerCompat.areNotificationsEnabled()

        val database = pushTokenRegistrar.core.factory.databaseProvider().getDatabase()
        if (database != null) {
            // With no database nothing is written, and any exception raised inside the transaction
            // is discarded, so a failed update is silently skipped.
            try {
                database.runInTransaction(Runnable {
                    pushTokenRegistrar.updateNotificationState(notificationsEnabledBySystem, database)
                })
            } catch (_: Exception) {
            }
        }
    }
}
