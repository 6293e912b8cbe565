package app.update.json

import com.dalrera.androidtv.appsUpdateManager.repository.update.model.DeviceModelFilter

/**
 * Language Kotlin: convert from JSON to Object
 */

object DeviceModelFilterParser {

    init {
        org.slf4j.LoggerFactory.getLogger(DeviceModelFilterParser::class.java)
    }

    /**
     * Convert device_model filter from string to list of object
     * @param jsonString The device_model filter
     * @return The list of converted object
     */
    @JvmStatic
    fun parseDeviceModelFilters(jsonString: String?): List<DeviceModelFilter> {

        val typeToken = DeviceModelFilterListTypeTokenAlt().type

        // A JSON object such as "{}" cannot be read as a list, so it and null both give an empty
        // list.
        return if (jsonString == "{}" || jsonString == null) {
            emptyList()
        } else {
            // The !! throws a NullPointerException when the text is the JSON literal null, because
            // Gson returns null for it.
            com.google.gson.Gson().fromJson<List<DeviceModelFilter>>(jsonString, typeToken)!!
        }
    }

}
