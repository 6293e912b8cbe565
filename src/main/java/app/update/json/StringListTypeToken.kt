package app.update.json

/**
 * Kotlin class for List<String> TypeToken
 */
class StringListTypeToken : e8.a_2<List<String>>()
