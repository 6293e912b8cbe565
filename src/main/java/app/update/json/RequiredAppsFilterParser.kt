package app.update.json

import com.dalrera.androidtv.appsUpdateManager.repository.update.model.RequiredAppsFilter

/**
 * Language Kotlin: convert from JSON to Object
 */

object RequiredAppsFilterParser {

    init {
        org.slf4j.LoggerFactory.getLogger(RequiredAppsFilterParser::class.java)
    }

    /**
     * Convert required_apps filter from string to list of object
     * @param jsonString The required_apps filter
     * @return The list of converted object
     */
    @JvmStatic
    fun parseRequiredAppsFilters(jsonString: String?): List<RequiredAppsFilter> {

        val typeToken = RequiredAppsFilterListTypeTokenAlt().type

        // "{}" is an object, not a list, so it and null both give an empty list instead of being
        // parsed.
        return if (jsonString == "{}" || jsonString == null) {
            emptyList()
        } else {
            // The !! throws a NullPointerException when the text is the JSON literal null.
            com.google.gson.Gson().fromJson<List<RequiredAppsFilter>>(jsonString, typeToken)!!
        }
    }

}
