/*
 * One FlowCollector class serves several flow operators, and the kind fixed at construction
 * decides how each value is mapped, filtered or recorded before going downstream. Depending on
 * kind, target is either the downstream collector or a predicate. Payload carries a key, counter,
 * result holder, mapping function, repository, manager or firmware. Ref holders shared with the
 * caller carry state out of the collector: a skip counter, a caught error or the first matching
 * value. Kind 5 stops upstream collection by throwing AbortFlowException once its result is
 * stored.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.firmware

import androidx.datastore.preferences.core.Preferences
import androidx.work.WorkInfo
import app.appupdates2.FirmwareUpdateManager
import app.device3.UserInfo
import app.download.DownloadEvent
import app.download.DownloadRepository
import app.firmware.db.FirmwareUpdateEntity
import app.firmware.db.toFirmware
import app.preferences.PreferenceKeys
import app.preferences.StoredSetting
import com.dalrera.androidtv.appsUpdateManager.repository.firmware.model.Status
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Update
import com.dalrera.androidtv.appsUpdateManager.ui.AppUpdatesCatalogActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlin.jvm.internal.Ref

/**
 * Collector shared by several flow operators; [kind] selects what is done with each value
 * before it is handed to [target].
 */
public class FlowTransform<T> private constructor(
    private val kind: Int,
    private val target: Any,
    private val payload: Any?,
) : FlowCollector<T> {

    /**
     * The argument order differs from the primary constructor, so kind comes last here and is used
     * as given.
     */
    public constructor(downstream: FlowCollector<*>, payload: Any?, kind: Int) : this(kind, downstream, payload)

    /**
     * Always builds kind 2, and the counter is held by the caller, so its value persists across
     * every emission to this collector.
     */
    public constructor(skipped: Ref.IntRef, downstream: FlowCollector<*>) : this(2, downstream, skipped)

    /**
     * Always builds kind 5, where target holds the predicate instead of a collector and payload
     * holds the result.
     */
    public constructor(result: Ref.ObjectRef<Any?>, predicate: suspend (Any?) -> Boolean) : this(5, predicate, result)

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        when (kind) {
            0 -> {
                // Maps a list of works to a pair of the payload string and a running flag, so an
                // empty list gives false.
                val works = value as List<WorkInfo>
                // true while any of the works has not finished yet
                val running = works.any { !it.state.isFinished }
                (target as FlowCollector<Pair<String, Boolean>>).emit(Pair(payload as String, running))
            }
            1 -> {
                // remember the downstream failure before passing it on
                try {
                    (target as FlowCollector<T>).emit(value)
                } catch (e: Throwable) {
                    (payload as Ref.ObjectRef<Any?>).element = e
                    // Rethrowing keeps the failure propagating, so the ref only records the error
                    // and does not swallow it.
                    throw e
                }
            }
            2 -> {
                val skipped = payload as Ref.IntRef
                // With a counter starting at 0, the first value only raises it to 1 and is
                // dropped, and each later value passes through.
                if (skipped.element >= 1) {
                    (target as FlowCollector<T>).emit(value)
                } else {
                    skipped.element = skipped.element + 1
                }
            }
            // Kinds 3 and 4 both run payload as a suspend mapping function and emit its result.
            3 -> {
                (target as FlowCollector<Any?>).emit((payload as suspend (Any?) -> Any?)(value))
            }
            4 -> {
                (target as FlowCollector<Any?>).emit((payload as suspend (Any?) -> Any?)(value))
            }
            5 -> {
                // Stores the first value the predicate accepts, and this kind never emits
                // downstream.
                if ((target as suspend (Any?) -> Boolean)(value)) {
                    (payload as Ref.ObjectRef<Any?>).element = value
                    throw AbortFlowException(this)
                }
            }
            // Emits whatever findDownload returns for the event's downloadId.
            6 -> {
                (target as FlowCollector<Any?>).emit((payload as DownloadRepository).findDownload((value as DownloadEvent).downloadId))
            }
            7 -> {
                val manager = payload as FirmwareUpdateManager
                val firmwares = (value as List<FirmwareUpdateEntity>).map { it.toFirmware() }
                val applicable = ArrayList<Update.Firmware>()
                // A firmware is kept only if it is not installed, not blocked for this device, not
                // excluded for the current user, newer than the device firmware and built for this
                // device's bundle, and the && chain stops at the first failing check.
                for (firmware in firmwares) {
                    // the device info is read again for the version check
                    if (!firmware.isInstalled() &&
                        !firmware.isBlockedFor(manager.deviceInfoRepository.getDeviceInfo()) &&
                        !firmware.isExcludedFor(UserInfo(AppUpdatesCatalogActivity.currentUser)) &&
                        firmware.isNewerThan(manager.deviceInfoRepository.getDeviceInfo().firmwareVersion) &&
                        firmware.bundleId == manager.deviceBundleId()
                    ) {
                        applicable.add(firmware)
                    }
                }
                (target as FlowCollector<List<Update.Firmware>>).emit(applicable)
            }
            8 -> {
                val list = value as List<FirmwareUpdateEntity>
                // An empty list, or one whose downloading entries all match payload's version and
                // bundle, yields false.
                var anyActive = false
                for (inQueue in list) {
                    val status = inQueue.updateStatus
                    // Failed downloads count as inactive, and statuses outside Download are
                    // skipped.
                    if (status is Status.Download && status !is Status.Download.Failed) {
                        val firmware = payload as Update.Firmware
                        if (inQueue.versionName != firmware.versionName || inQueue.bundleId != firmware.bundleId) {
                            // A different firmware is still being downloaded
                            anyActive = true
                            break
                        }
                        // Is the target firmware itself: keep checking the other elements
                    }
                }
                // Result to know if there are active firmwares with a different target
                (target as FlowCollector<Boolean>).emit(anyActive)
            }
            else -> {
                (target as FlowCollector<StoredSetting>).emit(StoredSetting((value as Preferences)[PreferenceKeys.SETTING_KEY]))
            }
        }
    }
}
