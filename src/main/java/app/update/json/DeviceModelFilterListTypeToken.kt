package app.update.json

import com.dalrera.androidtv.appsUpdateManager.repository.update.model.DeviceModelFilter

/**
 * Kotlin class for List<DeviceModelFilter> TypeToken
 */
class DeviceModelFilterListTypeToken : com.google.gson.reflect.TypeToken<List<DeviceModelFilter>>()
