/*
 * Checks the order in which DeviceIdentity.getDeviceId picks its sources, and whether the result
 * is kept, under Robolectric. The build serial is set through ShadowBuild and ANDROID_ID through
 * Settings.Secure before each read. Between steps, nulling the cache fields acts like a new
 * process. Clearing the "services.common.secure" preferences also drops the stored id, so the next
 * read chooses again.
 */
package app.device2

import android.app.Application
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.env.ImageLoaderHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

/**
 * The device id (A18): the serial number first, then ANDROID_ID, then a fallback id, kept in the
 * settings until ANDROID_ID changes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceIdentityTest {
    private val context: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun forgetPreviousRun() {
        // Empties ImageLoaderHolder.instances so that no instance from an earlier test is still
        // held.
        ImageLoaderHolder.instances.clear()
        // The same reset of the four cache fields that newProcess performs.
        DeviceIdentity.cache.apply { f_2 = null; g = null; h = null; i = null }
    }

    private fun androidId(value: String) {
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, value)
    }

    /** Forgets the ids kept in memory, as a new process does. */
    private fun newProcess() = DeviceIdentity.cache.apply { f_2 = null; g = null; h = null; i = null }

    @Test
    fun serialNumberWinsThenAndroidIdThenFallback() {
        ShadowBuild.setSerial("SN-42")
        androidId("a1b2c3")
        // With a real serial set, it is returned even though an ANDROID_ID is also present.
        assertEquals("SN-42", DeviceIdentity.getDeviceId(context))

        forgetPreviousRun()
        // Removes the stored id; otherwise the next read would be answered from the preferences
        // instead of choosing again.
        context.getSharedPreferences("services.common.secure", 0).edit().clear().commit()
        // The serial "unknown" is passed over, so the ANDROID_ID set above is returned.
        ShadowBuild.setSerial("unknown")
        assertEquals("a1b2c3", DeviceIdentity.getDeviceId(context))

        forgetPreviousRun()
        context.getSharedPreferences("services.common.secure", 0).edit().clear().commit()
        androidId("9774d56d682e549c")
        val fallback = DeviceIdentity.getDeviceId(context)
        // For this ANDROID_ID value the returned id differs from it, so the fallback path was
        // taken.
        assertNotEquals("9774d56d682e549c", fallback)
        newProcess()
        // Only the in-memory fields were reset, so the same fallback coming back shows that it was
        // persisted.
        assertEquals("the fallback id is kept", fallback, DeviceIdentity.getDeviceId(context))
    }

    @Test
    fun storedIdIsKeptUntilAndroidIdChanges() {
        ShadowBuild.setSerial("unknown")
        androidId("first")
        assertEquals("first", DeviceIdentity.getDeviceId(context))

        newProcess()
        // After an in-memory reset, the stored id still answers.
        assertEquals("first", DeviceIdentity.getDeviceId(context))

        newProcess()
        androidId("second")
        // getDeviceId reads the stored id first; the new ANDROID_ID clears it for the next read.
        DeviceIdentity.getAndroidId(context)
        newProcess()
        // The id now follows the changed ANDROID_ID rather than the stored "first".
        assertEquals("second", DeviceIdentity.getDeviceId(context))
    }
}
