package repository

import com.dalrera.android.services.common.api.data.CustomData

/**
 * The services core's store of the custom data added to the statistics.
 */
interface SettingsStore {
    suspend fun updateCustomData(customData: CustomData)
}
