/*
 * Checks that an update entry's JSON, decoded with the app's serialization settings, becomes an
 * app update whose rules carry the expected values and defaults, and that those rules admit or
 * exclude a device, a set of installed apps and the current time. Each test builds its updates
 * through update(), which fixes every field but the rules, and its devices through device(). It
 * runs under Robolectric with the plain Application, so the app's own onCreate never runs.
 */
package com.dalrera.androidtv.appsUpdateManager.repository.update

import android.app.Application
import app.device3.DeviceInfo
import app.device3.RuleMode
import app.device3.parseFirmwareVersion
import app.install.InstalledAppInfo
import app.serialization.SerializationConfig
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Action
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Update
import com.dalrera.androidtv.appsUpdateManager.repository.update.webservice.model.UpdateWsModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The updates list (A7): its JSON mapped to updates, and the rules that filter them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdateRulesTest {

    /**
     * The rules text is spliced into a one-entry list; single() fails the test unless exactly one
     * entry decodes.
     */
    private fun update(rules: String): Update.App =
        SerializationConfig.json.decodeFromString<List<UpdateWsModel>>(
            """[{"bundleId":"com.example.player","bundleType":"ANDROID_APK","versionName":"2.0","versionCode":20,
            "appName":"Player","shortDescription":"A player","releaseDate":"01/01/2026",
            "binaries":[{"url":"https://cdn.example/player.apk","checksum":"abc","size":1024}],
            "rules":$rules}]"""
        ).single().toAppUpdate()

    /**
     * Its defaults match the model BOX-1, lie inside the 3.0 to 3.5 firmware range used below, and
     * match the SN1.* whitelist.
     */
    private fun device(model: String = "BOX-1", firmware: String = "3.2.1", serial: String = "SN123", mac: String = "00:11:22:33:44:55") =
        DeviceInfo(model, serial, mac, firmware.parseFirmwareVersion())

    @Test
    fun jsonMapsToRulesWithDefaults() {
        // No minHour or maxHour is given, and the runtime action is not a known one.
        val update = update(
            """{"mode":"mandatory","oobe":{"action":"FORCE_INSTALL"},"runtime":{"action":"SOMETHING"},
            "whiteList":["SN.*","00:11:.*"]}"""
        )
        val rules = update.rules
        assertEquals(RuleMode.Mandatory, rules.mode)
        assertEquals(Action.ForceInstall, rules.outOfBoxExperienceAction)
        // The unknown runtime action SOMETHING is expected to map to None.
        assertEquals(Action.None, rules.runtimeAction)
        // Without hours given, the window is expected to span the whole day, 0 to 24.
        assertEquals(0, rules.minHour)
        assertEquals(24, rules.maxHour)
        // The one whiteList is expected to be split: SN.* goes to the serial numbers, 00:11:.* to
        // the MAC addresses.
        assertEquals(listOf("SN.*"), rules.serialNumberWhiteList)
        assertEquals(listOf("00:11:.*"), rules.macAddressWhiteList)
        assertEquals("https://cdn.example/player.apk", update.apkDownloadInfo?.uri)
        assertEquals(1024L, update.apkDownloadInfo?.sizeBytes)
        assertTrue(update.isCompatibleWithAction(Action.Install, 10L))
        // With 20, the update's own versionCode, Update is refused, while Install at 10 and
        // ForceUninstall at 20 are both accepted.
        assertFalse(update.isCompatibleWithAction(Action.Update, 20L))
        assertTrue(update.isCompatibleWithAction(Action.ForceUninstall, 20L))
    }

    @Test
    fun deviceModelsAndListsFilterTheDevice() {
        val byModel = update(
            """{"mode":"Forced","oobe":{"action":"INSTALL_APP"},"runtime":{"action":"INSTALL_APP"},
            "deviceModels":[{"name":"BOX-1","minFirmwareVersion":"3.0","maxFirmwareVersion":"3.5"}]}"""
        )
        assertFalse(byModel.isExcludedByDevice(device()))
        // Firmware 3.6 lies above maxFirmwareVersion 3.5.
        assertTrue(byModel.isExcludedByDevice(device(firmware = "3.6")))
        assertTrue(byModel.isExcludedByDevice(device(model = "BOX-2")))

        val listed = update(
            """{"mode":"sometimes","oobe":{"action":"INSTALL_APP"},"runtime":{"action":"INSTALL_APP"},
            "whiteList":["SN1.*"],"blackList":["00:11:22:33:44:55"]}"""
        )
        // The unknown mode sometimes is expected to read as Hidden.
        assertEquals(RuleMode.Hidden, listed.rules.mode)
        // Serial SN123 passes the whitelist, but the MAC is blacklisted.
        assertTrue(listed.isExcludedByDevice(device()))
        assertFalse(listed.isExcludedByDevice(device(mac = "AA:BB:CC:DD:EE:FF")))
        // A non-blacklisted MAC is not enough: serial XY9 fails the SN1.* whitelist.
        assertTrue(listed.isExcludedByDevice(device(serial = "XY9", mac = "AA:BB:CC:DD:EE:FF")))
    }

    @Test
    fun requiredAppsAndReleaseWindowHoldUpdatesBack() {
        val update = update(
            """{"mode":"Recommended","oobe":{"action":"UPDATE_APP"},"runtime":{"action":"UPDATE_APP"},
            "requiredApps":[{"bundleId":"com.example.core","minVersionCode":5}],
            "startDateTime":"01/01/2000 00:00","endDateTime":"01/01/2100 00:00"}"""
        )
        // minVersionCode is inclusive: 5 passes and 4 fails, and a required app that is missing
        // excludes the update.
        assertFalse(update.isExcludedByRequiredApps(arrayListOf(InstalledAppInfo("com.example.core", "1.5", 5))))
        assertTrue(update.isExcludedByRequiredApps(arrayListOf(InstalledAppInfo("com.example.core", "1.4", 4))))
        assertTrue(update.isExcludedByRequiredApps(arrayListOf(InstalledAppInfo("com.other", "1.0", 9))))
        // The window spans 2000 to 2100, so the test clock falls inside it.
        assertFalse(update.isOutsideReleaseWindow())

        val ended = update(
            """{"mode":"Recommended","oobe":{"action":"UPDATE_APP"},"runtime":{"action":"UPDATE_APP"},
            "endDateTime":"01/01/2001 00:00"}"""
        )
        // With no startDateTime, the past end date alone puts the update outside its window.
        assertTrue(ended.isOutsideReleaseWindow())
    }
}
