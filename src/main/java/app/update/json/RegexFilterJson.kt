package app.update.json

/**
 * Language Kotlin: convert from JSON to Object and vice versa
 */
object RegexFilterJson {

    init {
        org.slf4j.LoggerFactory.getLogger(RegexFilterJson::class.java)
    }

    /**
     * Convert regex filter from list of object to string
     * @param regexFilters The regex filter
     * @return The json string list of object
     */
    @JvmStatic
    fun toJson(regexFilters: List<String>): String {

        val typeToken = StringListTypeToken().type

        // An empty list is written as "[]", never as the "{}" that fromJson treats as empty.
        return com.google.gson.Gson().toJson(regexFilters, typeToken)
    }

    /**
     * Convert regex filter from string to list of object
     * @param jsonString The json string list of object
     * @return The regex filter
     */
    @JvmStatic
    fun fromJson(jsonString: String?): List<String> {

        val typeToken = StringListTypeTokenAlt().type

        // Null and "{}" both mean no filters, since an object cannot be read as a list.
        return if (jsonString == "{}" || jsonString == null) {
            emptyList()
        } else {
            // The !! throws a NullPointerException when the text is the JSON literal null.
            com.google.gson.Gson().fromJson<List<String>>(jsonString, typeToken)!!
        }
    }

}
