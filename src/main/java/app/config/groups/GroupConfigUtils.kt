/*
 * Turns server configuration sets into flat configuration entries and applies group rollout rules
 * to choose which sets this device receives. collectGroupEntries classifies each set as not a
 * group, enabled, ignored or an error, using a number derived from the device and app ids. It
 * stores a stat event for each enabled or error outcome. Ignored sets are then dropped and the
 * keyed entries of the rest are flattened. A separate extension maps an action string to a
 * StatusEntity.
 */
package app.config.groups

import android.content.res.Resources

import events.EventRepository

import com.dalrera.android.services.common.api.data.Event
import com.dalrera.android.services.common.api.data.StatusAction
import com.dalrera.android.services.core.internal.data.Application
import com.dalrera.android.services.core.internal.data.Device
import com.dalrera.android.services.core.ws.model.ActionWsModel
import com.dalrera.android.services.core.ws.model.ConfigurationWsModel
import com.dalrera.androidtv.myapps.R

import kotlin.math.absoluteValue

import org.slf4j.LoggerFactory

import app.entity.ConfigurationEntryModel
import app.entity.StatusEntity

/**
 * App configuration sets  management utils
 */
internal object GroupConfigUtils {

    /** Logger for this class */
    private val mLog = LoggerFactory.getLogger(GroupConfigUtils::class.java)

    /**
     * With a null device id this makes deviceId 0, so the device's slot becomes (total - shift) %
     * total.
     */
    private const val DEFAULT_HASH = 0

    /**
     * Collect groups configuration entries
     *
     * @param groupsConfigurations list of configurations that could be applied according to group rules
     * @param device the current device
     * @param app the current application
     * @param resources android resources used to build the event stats
     * @param eventRepository events repository
     */
    fun collectGroupEntries(
        groupsConfigurations: List<ConfigurationWsModel>?,
        device: Device,
        app: Application,
        resources: Resources?,
        eventRepository: EventRepository
    ): ArrayList<ConfigurationEntryModel> {
        // A null list and an empty list both give an empty result, and no events are stored.
        if (groupsConfigurations == null) {
            return ArrayList()
        }
        val groupEntries = ArrayList<ConfigurationEntryModel>()
        // The product of the two hash codes is Int arithmetic, so it wraps silently on overflow;
        // its sign is removed later with absoluteValue.
        val deviceId =
            (device.id?.hashCode() ?: DEFAULT_HASH) *
            app.id.hashCode()

        groupsConfigurations
            .map {
                Pair(
                    it,
                    if (it.name.startsWith("group_")) {
                        // toIntOrNull turns a non-numeric value into null, so it is treated
                        // exactly like a missing key.
                        val group1 =
                            it.content?.firstOrNull { prop -> prop.key == "group_total_size" }?.value?.toIntOrNull()
                        val group2 =
                            it.content?.firstOrNull { prop -> prop.key == "group_portion_size" }?.value?.toIntOrNull()
                        val group3 =
                            it.content?.firstOrNull { prop -> prop.key == "group_shift" }?.value?.toIntOrNull()

                        // A set named "group_" with none of the three keys is treated as an
                        // ordinary configuration and is always kept.
                        if (group1 != null || group2 != null || group3 != null) {
                            if (group1 != null && group2 != null && group3 != null && group1 > 1 && group2 > 0 && group3 >= 0) {
                                // For example, total 10, portion 3 and shift 8 gives 11 > 10, so
                                // the error message is "error_shift:8+portion:3>10".
                                if (group2 + group3 > group1) {
                                    GroupConfigurationError("error_shift:$group3+portion:$group2>$group1")
                                } else {
                                    // Slot of this device among group1 slots, shifted by group3
                                    val deviceGroupIndex = (deviceId.absoluteValue + group1 - group3) % group1
                                    // This branch runs only when shift + portion <= total, so the
                                    // sum inside the modulo cannot go negative. For example,
                                    // |deviceId| = 27, total 10 and shift 2 give (27 + 10 - 2) %
                                    // 10 = 5. The set is then ignored for portion 3 and enabled
                                    // for portion 6.
                                    if (deviceGroupIndex < group2) GroupConfigurationToEnable.instance else GroupConfigurationToIgnore.instance
                                }
                            } else {
                                GroupConfigurationError(
                                    when {
                                        // Only the first failing check in this order is reported;
                                        // for example, a total of 1 gives "group_total_size:1"
                                        // even if the other keys are also missing.
                                        group1 == null -> "missing_key_group_total_size"
                                        group1 <= 1 -> "group_total_size:$group1"
                                        group2 == null -> "missing_key_group_portion_size"
                                        group2 <= 0 -> "group_portion_size:$group2"
                                        group3 == null -> "missing_key_group_shift"
                                        group3 < 0 -> "group_shift:$group3"
                                        else -> "other"
                                    }
                                )
                            }


                        } else {
                            IsNotGroupConfiguration.instance
                        }

                    } else {
                        IsNotGroupConfiguration.instance
                    }
                )
            }
            .map {

                // The stat value comes from "group_stat"; when that value is null or empty, the
                // configuration name is used instead.
                val configStat =
                    (it.first.content?.firstOrNull { prop -> prop.key == "group_stat" }?.value)
                        .let { stat ->
                            if (stat != null && stat.isNotEmpty()) {
                                stat
                            } else {
                                it.first.name
                            }
                        }

                // resources must be non-null whenever an enabled or error outcome occurs, because
                // the !! throws NullPointerException otherwise.
                when (it.second) {
                    is GroupConfigurationToEnable -> eventRepository.storeEvent(
                        Event.newBuilder()
                            .type(resources!!.getString(R.string.dalrera_core_stat_type))
                            .key(resources.getString(R.string.dalrera_core_stat_key_apply_group_configuration))
                            .value(configStat)
                            .build()
                    )
                    is GroupConfigurationError -> eventRepository.storeEvent(
                        Event.newBuilder()
                            .type(resources!!.getString(R.string.dalrera_core_stat_type))
                            .key(resources.getString(R.string.dalrera_core_stat_key_apply_group_configuration_error))
                            .value(
                                buildString {
                                    // The message is appended with no separator, for example
                                    // "group_Amissing_key_group_shift".
                                    append(configStat)
                                    append((it.second as GroupConfigurationError).message)
                                }
                            )
                            .build()
                    )
                    else -> {}
                }

                // List.map is eager, so events for all sets are stored before any filtering
                // happens.
                it
            }
            .filter {
                // Only sets this device falls outside of are dropped. Sets with a configuration
                // error still contribute their entries, including the group_ keys themselves.
                when(it.second) {
                    is GroupConfigurationToEnable -> true
                    is GroupConfigurationError -> true
                    is GroupConfigurationToIgnore -> false
                    is IsNotGroupConfiguration -> true
                    else -> true
                }
            }
            .forEach { configuration ->
                configuration.first.content?.forEach { entryWs ->
                    entryWs.key?.let { key ->
                        if (key.isNotEmpty()) {
                            // Entries with a null or empty key are skipped; the value is passed on
                            // as it is, even when it is null.
                            groupEntries.add(
                                ConfigurationEntryModel(
                                    configuration.first.name,
                                    key,
                                    entryWs.value
                                )
                            )
                        }
                    }
                }
            }

        return groupEntries
    }
}

/**
 * A null receiver returns null, and any unrecognised action string maps to ACTION_OK. downloadUrl
 * is carried as detail and count as code.
 */
internal fun ActionWsModel?.toUpgradeStatus(): StatusEntity? {

    return if (this == null) {
        null
    } else {
        StatusEntity(
            action = when (this.action) {
                "SHOULD_UPGRADE" -> StatusAction.ACTION_UPGRADE_MODE_RECOMMENDED
                "NOT_COMPATIBLE" -> StatusAction.ACTION_NOT_COMPATIBLE
                "MUST_UPGRADE" -> StatusAction.ACTION_UPGRADE_MODE_MANDATORY
                "SHOULD_WORK" -> StatusAction.ACTION_SHOULD_WORK
                else -> StatusAction.ACTION_OK
            },
            message = this.message,
            detail = this.downloadUrl,
            code = this.count
        )
    }
}
