package app.update.json

/**
 * Kotlin class for List<String> TypeToken
 */
class StringListTypeTokenAlt : com.google.gson.reflect.TypeToken<List<String>>()
