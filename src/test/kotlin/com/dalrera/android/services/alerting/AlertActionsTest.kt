/*
 * Pushes one message with a default action and three buttons through Host, then fires each action
 * by name and checks the one intent it starts, and finally fires the delete action. Each action
 * kind turns its action URL into a VIEW intent in its own way: the default action as "content",
 * and the buttons by their labels.
 */
package com.dalrera.android.services.alerting

import androidx.test.core.app.ApplicationProvider
import com.dalrera.androidtv.appsUpdateManager.host.Host
import com.dalrera.androidtv.appsUpdateManager.host.HostApplication
import com.dalrera.androidtv.appsUpdateManager.host.HostJobScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** S8: each kind of alert action starts its intent, and dismissing the notification deletes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, shadows = [HostJobScheduler::class])
class AlertActionsTest {
    /**
     * The actions are fired only after Host.push, since they are looked up on the notification
     * that push leaves behind.
     */
    @Test
    fun eachActionStartsItsIntent() {
        val application = ApplicationProvider.getApplicationContext<HostApplication>()
        Host.push(application, mapOf(
            "title" to "Hello", "body_text" to "Pick one",
            "default_action_url" to "myapps://alert/_openbrowser/https://example.com",
            "btn1.label" to "Watch", "btn1.action_url" to "myapps://alert/_openplayer/https://example.com/v.mp4",
            "btn2.label" to "Settings", "btn2.action_url" to "myapps://alert/_launchintent/tv://settings",
            "btn3.label" to "Other", "btn3.action_url" to "myapps://alert/_other",
        ))

        // single() fails unless exactly one intent is started; action, data and MIME type are
        // joined with spaces, so a missing value prints as null.
        fun started(action: String) = Host.fire(application, action).single().let { "${it.action} ${it.data} ${it.type}" }
        // The URL after _openbrowser becomes the intent's data, with no type.
        assertEquals("android.intent.action.VIEW https://example.com null", started("content"))
        assertEquals("android.intent.action.VIEW https://example.com/v.mp4 video/*", started("Watch"))
        assertEquals("android.intent.action.VIEW tv://settings null", started("Settings"))
        // An unrecognised action keeps the whole action URL as the intent's data.
        assertEquals("android.intent.action.VIEW myapps://alert/_other null", started("Other"))

        Host.fire(application, "delete")
        // Deleting leaves no notification at all.
        assertTrue(Host.notifications(application).isEmpty())
    }
}
