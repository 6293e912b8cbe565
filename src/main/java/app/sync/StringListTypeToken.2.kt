/*
 * Gives Gson the generic type List<String> for deserializing string lists.
 */
package app.sync

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String>>()
