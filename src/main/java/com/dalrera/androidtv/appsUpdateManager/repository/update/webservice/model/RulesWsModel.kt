package com.dalrera.androidtv.appsUpdateManager.repository.update.webservice.model

import androidx.annotation.Keep
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Rules
import kotlinx.serialization.Serializable
import visibility.UpdateVisibility

/**
 * Wire form of the update rules. Only mode, oobe and runtime must be present; every other field
 * may be absent and gets a default in toRules.
 */
@Serializable
@Keep
internal data class RulesWsModel(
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
     * or black list entry ends up in exactly one of its plain or package list, never both.
     */
    fun toRules() = Rules(
        mode = UpdateVisibility.parseVisibility(mode),
        notify = notify ?: true,
        oobe = oobe.toAction(),
        runtime = runtime.toAction(),
        minHour = minHour ?: 0,
        maxHour = maxHour ?: 24,
        startDateTime = startDateTime,
        endDateTime = endDateTime,
        operators = operators ?: emptyList(),

        requiredApps = requiredApps?.map { it.toRequiredAppsFilter() } ?: emptyList(),
        deviceModels = deviceModels?.map { it.toDeviceModelFilter() } ?: emptyList(),

        // Entries containing ':' are split off into the package lists
        whiteList = whiteList?.filter { !it.contains(':') } ?: emptyList(),
        blackList = blackList?.filter { !it.contains(':') } ?: emptyList(),
        packageWhiteList = whiteList?.filter { it.contains(':') } ?: emptyList(),
        packageBlackList = blackList?.filter { it.contains(':') } ?: emptyList()
    )
}
