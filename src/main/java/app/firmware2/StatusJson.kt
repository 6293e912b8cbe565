/*
 * Converts Status values to and from JSON text with Gson, registering StatusAdapter for Status and
 * every subtype so that adapter handles the type. Each call builds its own Gson instance, so the
 * two functions share no state.
 */
package app.firmware2

import com.dalrera.androidtv.appsUpdateManager.repository.firmware.database.converter.StatusAdapter
import com.dalrera.androidtv.appsUpdateManager.repository.firmware.model.Status
import com.google.gson.GsonBuilder
import org.slf4j.LoggerFactory

object StatusJson {

    init {
        LoggerFactory.getLogger(StatusJson::class.java)
    }

    fun toJson(status: Status?): String? {
        val statusType = StatusSerializeType().type
        val builder = GsonBuilder()
        builder.registerTypeHierarchyAdapter(Status::class.java, StatusAdapter())
        val gson = builder.create()
        return gson.toJson(status, statusType)
    }

    fun fromJson(status: String?): Status? {
        val statusType = StatusDeserializeType().type
        // Null input and the exact text "{}" both become null without reaching Gson; any other
        // text, even "{ }" with a space, goes to the parser.
        return if (status == "{}" || status == null) {
            null
        } else {
            val builder = GsonBuilder()
            builder.registerTypeHierarchyAdapter(Status::class.java, StatusAdapter())
            val gson = builder.create()
            return gson.fromJson(status, statusType)
        }
    }
}
