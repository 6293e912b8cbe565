package com.dalrera.androidtv.appsUpdateManager.repository.firmware.database.converter

import com.dalrera.androidtv.appsUpdateManager.repository.firmware.model.Status
import com.google.gson.d0_2
import com.google.gson.j

import f8.a_2
import f8.b_2
import f8.c

import java.lang.reflect.Type

import org.slf4j.LoggerFactory

internal class StatusAdapter : d0_2() {

    companion object {
        private val log = LoggerFactory.getLogger(StatusAdapter::class.java)
        /**
         * Keys are simple class names, so renaming a Status subclass makes stored values read back
         * as null.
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
     * Any exception while reading is swallowed, so malformed input yields null rather than an
     * error.
     */
    override fun b(reader: a_2): Any? {
        var status: Status? = null
        try {
            reader.c()
            if (reader.w()) {
                val type = reader.O()
                if (type == b_2.NAME) {
                    // An unrecognised name gives null here, and status stays null.
                    val klass = classForName( reader.I() )
                    if (klass != null) {
                        status = j()
                            .b(reader, e8.a_2.get(klass as Type)) as Status?
                    }
                }
            }
            reader.o()
        } catch (ex: Exception) {
            // no-op
        }
        return status
    }

    override fun c(writer: c, status: Any?) {
        // Input that is not a Status, including null, fails this cast and throws, unlike the
        // reading side.
        val status = status as Status
        writer.d()
        // Exhaustive over the sealed type; a new subclass must be added here and in classForName.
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
        // The simple name is written before the value, and reading resolves the class from that
        // name.
        writer.q(simpleName)
        val value = j().h(status)
        if (value == null) {
            writer.w()
        } else {
            writer.L()
            writer.b()
            writer.e.append(value)
        }
        if (writer == null) {
            writer.w()
        }
        writer.o()
    }
}
