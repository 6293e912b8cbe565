/*
 * Checks that a message with only a title and a body text, and no default action or buttons, still
 * yields exactly one shown notification.
 */
package com.dalrera.android.services.alerting

import androidx.test.core.app.ApplicationProvider
import com.dalrera.androidtv.appsUpdateManager.host.Host
import com.dalrera.androidtv.appsUpdateManager.host.HostApplication
import com.dalrera.androidtv.appsUpdateManager.host.HostJobScheduler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** S8: a message without its default action is shown, without a click action. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, shadows = [HostJobScheduler::class])
class AlertWithoutKeysTest {
    @Test
    fun messageWithoutActionIsShown() {
        val application = ApplicationProvider.getApplicationContext<HostApplication>()

        // Host.push returns one summary per notification, with title, body and button labels
        // joined by " | "; with no button the last field is empty.
        assertEquals(listOf("notification: Hello | No action | "), Host.push(application, mapOf("title" to "Hello", "body_text" to "No action")))
    }
}
