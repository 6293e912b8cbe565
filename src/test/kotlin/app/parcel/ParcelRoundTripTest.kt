/*
 * Writes Parcelables into a Parcel and reads them back through their CREATORs or the typed-array
 * helpers, then checks the values match. roundTrip is the shared path: write, rewind, create,
 * recycle. The cases are a push message, an account built from a parcel, AppObject arrays with
 * missing fields, and a full app Update with its rules.
 */
package app.parcel

import android.app.Application
import android.os.Parcel
import android.os.Parcelable
import app.serialization.SerializationConfig
import com.dalrera.android.services.account.api.data.BaseAccount
import com.dalrera.android.services.platform.interfaces.RemoteMessage
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Update
import com.dalrera.androidtv.appsUpdateManager.repository.update.webservice.model.UpdateWsModel
import com.dalrera.androidtv.myapps.monitor.AppObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Parcelables written and read back through their creators (S12), ParcelCreator's indices and blocks included.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ParcelRoundTripTest {

    /**
     * The value's type is not tied to T; the creator decides what is read back.
     */
    private fun <T> roundTrip(value: Parcelable, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            // After writing, the position sits at the end of the data; without rewinding,
            // createFromParcel would read nothing that was written.
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel)
        } finally {
            // Recycling in finally returns the parcel even when writing or creating throws.
            parcel.recycle()
        }
    }

    @Test
    fun pushMessageAndAccountComeBackWhole() {
        // Carries a data map as well as the collapse key, sender and message id, each checked on
        // its own below.
        val message = RemoteMessage(mapOf("type" to "popup", "title" to "Hello"), "collapse", "sender", "id-1")
        val read = roundTrip(message, RemoteMessage.CREATOR)
        assertEquals(message.data, read.data)
        assertEquals("collapse", read.collapseKey)
        assertEquals("sender", read.from)
        assertEquals("id-1", read.messageId)

        // The account is built by reading two strings from a parcel rewound to its start.
        val source = Parcel.obtain().apply {
            writeString("user@example.com")
            writeString("sfr")
            setDataPosition(0)
        }
        val account = BaseAccount(source)
        // The source parcel is recycled once the constructor has read it; only the built account
        // is used after this.
        source.recycle()
        assertEquals(account, roundTrip(account, BaseAccount.CREATOR))
    }

    @Test
    fun monitorListsWithMissingFieldsComeBackInPlace() {
        // The first object is given only a name and the second all three values, so the fields
        // left out must not shift the fields of the next element.
        val objects = arrayOf(AppObject("Player"), AppObject("Weather", "Install", "com.example.weather"))
        val parcel = Parcel.obtain()
        // Uses the writeTypedArray and createTypedArray pair rather than roundTrip, so the array
        // path of AppObject.CREATOR is covered.
        parcel.writeTypedArray(objects, 0)
        parcel.setDataPosition(0)
        assertEquals(objects.toList(), parcel.createTypedArray(AppObject.CREATOR)!!.toList())
        parcel.recycle()
    }

    @Test
    fun updateWithItsRulesComesBackEqual() {
        // The update fills the optional fields as well: icon, release note, hours, start time,
        // operators, required apps, device models, and white and black lists.
        val update = SerializationConfig.json.decodeFromString<List<UpdateWsModel>>(
            """[{"bundleId":"com.example.player","bundleType":"ANDROID_APK","versionName":"2.0","versionCode":20,
            "appName":"Player","shortDescription":"A player","releaseDate":"01/01/2026","releaseNote":"https://example.com/note",
            "appIcon":{"url":"https://cdn.example/icon.png","checksum":"def","size":12},
            "binaries":[{"url":"https://cdn.example/player.apk","checksum":"abc","size":1024}],
            "rules":{"mode":"Promoted","oobe":{"action":"INSTALL_APP"},"runtime":{"action":"FORCE_UPDATE"},
            "minHour":2,"maxHour":5,"startDateTime":"01/01/2026 00:00","operators":["sfr"],
            "requiredApps":[{"bundleId":"com.example.core","minVersionCode":5}],
            "deviceModels":[{"name":"BOX-1","minFirmwareVersion":"3.0.1","maxFirmwareVersion":"4"}],
            "whiteList":["SN.*","00:11:.*"],"blackList":["SN9"]}}]"""
        ).single().toAppUpdate()

        // Equality of the whole Update shows that the rules and binaries survive the parcel too.
        assertEquals(update, roundTrip(update, Update.App.CREATOR))
    }
}
