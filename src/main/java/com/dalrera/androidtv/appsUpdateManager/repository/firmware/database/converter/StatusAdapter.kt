/*
 * Converts a Status to and from JSON as a one-key object whose key is the subtype's simple class
 * name and whose value is that instance serialized by Gson. write picks the name from the
 * instance, and read maps it back to a class through classForName, so the names in both places
 * must stay in step.
 */
package com.dalrera.androidtv.appsUpdateManager.repository.firmware.database.converter

import com.dalrera.androidtv.appsUpdateManager.repository.firmware.model.Status
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import java.lang.reflect.Type

import org.slf4j.LoggerFactory

internal class StatusAdapter : TypeAdapter<Status?>() {

    companion object {
        private val log = LoggerFactory.getLogger(StatusAdapter::class.java)
        /**
         * Returns null for any name not listed, which read turns into a null status.
         */
        fun classForName(name: String) = when (name) {
            Status.Available::class.java.simpleName -> Status.Available::class.java
            Status.Unknown::class.java.simpleName -> Status.Unknown::class.java
            Status.Applied::class.java.simpleName -> Status.Applied::class.java
            Status.Download.Pending::class.java.simpleName -> Status.Download.Pending::class.java
            Status.Download.Progress::class.java.simpleName -> Status.Download.Progress::class.java
            Status.Download.Verifying::class.java.simpleName -> Status.Download.Verifying::class.java
            Status.Download.Finalizing::class.java.simpleName -> Status.Download.Finalizing::class.java
            Status.Download.RebootRequired::class.java.simpleName -> Status.Download.RebootRequired::class.java
            Status.Download.Failed::class.java.simpleName -> Status.Download.Failed::class.java
            else -> null
        }
    }
    /**
     * Yields null when the object is empty, its first key is unknown, or any step throws, since
     * every exception is swallowed; for example {"Progress":{"percent":40}} reads back as
     * Progress(40).
     */
    override fun read(reader: JsonReader): Status? {
        var status: Status? = null
        try {
            reader.beginObject()
            if (reader.hasNext()) {
                val type = reader.peek()
                if (type == JsonToken.NAME) {
                    val klass = classForName( reader.nextName() )
                    if (klass != null) {
                        status = Gson()
                            .fromJson(reader, TypeToken.get(klass as Type)) as Status?
                    }
                }
            }
            reader.endObject()
        } catch (ex: Exception) {
            // no-op
        }
        return status
    }

    override fun write(writer: JsonWriter, status: Status?) {
        // The cast throws on a null status, so callers must pass a non-null value.
        val status = status as Status
        writer.beginObject()
        // The when has no else branch, so adding a Status subtype fails to compile until a branch
        // is added here, and its name must also go into classForName.
        val simpleName = when (status) {
            Status.Available -> status::class.java.simpleName
            is Status.Download.Failed -> status::class.java.simpleName
            is Status.Download.Finalizing -> status::class.java.simpleName
            Status.Download.Pending -> status::class.java.simpleName
            is Status.Download.Progress -> status::class.java.simpleName
            Status.Download.RebootRequired -> status::class.java.simpleName
            is Status.Download.Verifying -> status::class.java.simpleName
            Status.Unknown -> status::class.java.simpleName
            Status.Applied -> status::class.java.simpleName
        }
        writer.name(simpleName)
        // Gson serializes the instance's fields, so Progress(40) gives {"percent":40}, written raw
        // as the key's value.
        val value = Gson().toJson(status)
        if (value == null) {
            writer.nullValue()
        } else {
            writer.jsonValue(value)
        }
        writer.endObject()
    }
}
