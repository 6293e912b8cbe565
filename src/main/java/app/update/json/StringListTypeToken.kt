package app.update.json

/**
 * Kotlin class for List<String> TypeToken
 */
class StringListTypeToken : com.google.gson.reflect.TypeToken<List<String>>()
