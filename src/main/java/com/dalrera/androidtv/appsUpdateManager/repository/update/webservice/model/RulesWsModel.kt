package com.dalrera.androidtv.appsUpdateManager.repository.update.webservice.model

import androidx.annotation.Keep
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Rules
import kotlinx.serialization.Serializable
import app.device3.parseVisibility

/**
 * Wire form of the update rules. Only mode, oobe and runtime must be present; every other field
 * may be absent and gets a default in toRules.
 */
@Serializable
@Keep
data class RulesWsModel(
    val mode: String,
    val oobe: ActionWsModel,
    val runtime: ActionWsModel,
    val notify: Boolean?,
    val minHour: Int?,
    val maxHour: Int?,
    val startDateTime: String?,
    val endDateTime: String?,
    val operators: List<String>?,
    val requiredApps: List<RequiredAppWsModel>?,
    val deviceModels: List<DeviceModelWsModel>?,
    val whiteList: List<String>?,
    val blackList: List<String>?
) {
    /**
     * Absent values fall back to defaults: notify true, hours 0 to 24, and empty lists. Each white
     * or black list entry ends up in exactly one of its serial number or MAC address list, never both.
     */
    fun toRules() = Rules(
        mode = mode.parseVisibility(),
        notify = notify ?: true,
        outOfBoxExperienceAction = oobe.toAction(),
        runtimeAction = runtime.toAction(),
        minHour = minHour ?: 0,
        maxHour = maxHour ?: 24,
        startDateTime = startDateTime,
        endDateTime = endDateTime,
        operators = operators ?: emptyList(),

        requiredAppsFilter = requiredApps?.map { it.toRequiredAppsFilter() } ?: emptyList(),
        deviceModelFilter = deviceModels?.map { it.toDeviceModelFilter() } ?: emptyList(),

        // Entries containing ':' are MAC address patterns and go to the MAC lists
        serialNumberWhiteList = whiteList?.filter { !it.contains(':') } ?: emptyList(),
        serialNumberBlackList = blackList?.filter { !it.contains(':') } ?: emptyList(),
        macAddressWhiteList = whiteList?.filter { it.contains(':') } ?: emptyList(),
        macAddressBlackList = blackList?.filter { it.contains(':') } ?: emptyList()
    )
}
