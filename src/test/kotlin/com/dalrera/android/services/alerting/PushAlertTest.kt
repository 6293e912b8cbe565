/*
 * Pushes a message with one open-app button and checks the summary Host.push returns. It then
 * fires that button and compares the started intent with the package manager's leanback launch
 * intent for this application.
 */
package com.dalrera.android.services.alerting

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.dalrera.androidtv.appsUpdateManager.host.Host
import com.dalrera.androidtv.appsUpdateManager.host.HostApplication
import com.dalrera.androidtv.appsUpdateManager.host.HostJobScheduler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** S8: a push message becomes a notification with its texts and action; its open-app action launches the app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, shadows = [HostJobScheduler::class])
class PushAlertTest {
    @Test
    fun messageBecomesNotificationWhoseActionOpensTheApp() {
        val application = ApplicationProvider.getApplicationContext<HostApplication>()

        val shown = Host.push(application, mapOf(
            "title" to "Hello", "body_text" to "A new app is ready",
            "default_action_url" to "myapps://alert/_openbrowser/https://example.com",
            "btn1.label" to "Open", "btn1.action_url" to "myapps://alert/_openapp/com.dalrera.androidtv.myapps",
        ))
        // Only the button's label fills the third field; the default action URL does not appear in
        // the summary.
        assertEquals(listOf("notification: Hello | A new app is ready | Open"), shown)

        val started = Host.fire(application, "Open").single()
        // The !! fails the test if the application has no leanback launcher; equal components show
        // that _openapp resolves the package named in its URL to that launcher.
        assertEquals(application.packageManager.getLeanbackLaunchIntentForPackage(application.packageName)!!.component, started.component)
        // The started intent carries exactly one category, the leanback launcher.
        assertEquals(Intent.CATEGORY_LEANBACK_LAUNCHER, started.categories.single())
    }
}
