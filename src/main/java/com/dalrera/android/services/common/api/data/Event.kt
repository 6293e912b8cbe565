package com.dalrera.android.services.common.api.data

/**
 * A statistics event: a type, a key and a value, with key-value details (plain, anonymous and verbose), the
 * user's identity, line and order, and how long the reported operation took. The flags say whether the event is
 * reported even where its type is filtered out, whether it starts an upload of the realtime tags, whether the
 * install referrer is added to its details, and which of type, key and value take the group configuration prefix.
 */
class Event private constructor(
    val type: String,
    val key: String,
    val value: String?,
    val kvStore: MutableMap<String, String>,
    val anonymousKvStore: MutableMap<String, String>,
    val verboseKvStore: MutableMap<String, String>?,
    val identity: String?,
    val line: String?,
    val order: String?,
    val durationInMs: Int?,
    val isExplicitReport: Boolean,
    val triggerRealtimeTagsUpload: Boolean,
    val installReferrerInKv: Boolean,
    val prefixTypeWithGroupConfigurationStat: Boolean,
    val prefixKeyWithGroupConfigurationStat: Boolean,
    val prefixValueWithGroupConfigurationStat: Boolean
) {

    class Builder {
        private var type: String = ""
        private var key: String = ""
        private var value: String? = null
        private val kvStore: MutableMap<String, String> = LinkedHashMap()
        private val anonymousKvStore: MutableMap<String, String> = LinkedHashMap()
        private var verboseKvStore: MutableMap<String, String>? = null
        private var durationInMs: Int? = null
        private var explicitReport = false
        private var triggerRealtimeTagsUpload = true

        fun type(type: String) = apply { this.type = type }

        fun key(key: String) = apply { this.key = key }

        fun value(value: String?) = apply { this.value = value }

        /** A web-service call of [serviceName]. */
        fun typeWs(serviceName: String) = apply { type = formatWsType(serviceName) }

        /** The outcome of a web-service call: 0 success, 1 failure. */
        fun keyWs(result: Int) = apply { key = result.toString() }

        fun typeError() = apply { type = TYPE_ERROR }

        /** The kind of a failure (0 HTTP status, 1 network, 2 web-service error, 3 app error) and its detail. */
        fun valueError(kind: Int, detail: String?) = apply { value = formatValue(formatError(kind), detail) }

        fun valueErrorNetwork() = apply { value = formatError(ERROR_NETWORK) }

        fun kvStore(values: Map<String, String>?) = apply { values?.let { kvStore.putAll(it) } }

        fun anonymousKvStore(values: Map<String, String>?) = apply { values?.let { anonymousKvStore.putAll(it) } }

        fun verboseKvStore(values: Map<String, String>?) = apply { verboseKvStore = values?.toMutableMap() }

        /** Adds a detail; a null value adds nothing. */
        fun addToKvStore(key: String, value: String?) = apply { value?.let { kvStore[key] = it } }

        /** Adds what went wrong: the exception's class and message. */
        fun addToKvStore(throwable: Throwable?) = apply {
            throwable?.let {
                kvStore[KEY_EXCEPTION] = it.javaClass.name
                it.message?.let { message -> kvStore[KEY_MESSAGE] = message }
            }
        }

        fun addVerboseToKvStore(key: String, value: String?) = apply {
            value?.let { (verboseKvStore ?: LinkedHashMap<String, String>().also { map -> verboseKvStore = map })[key] = it }
        }

        fun setDurationInMs(durationInMs: Int) = apply { this.durationInMs = durationInMs }

        fun setExplicitReport(explicitReport: Boolean) = apply { this.explicitReport = explicitReport }

        fun setTriggerRealtimeTagsUpload(trigger: Boolean) = apply { triggerRealtimeTagsUpload = trigger }

        fun build(): Event = Event(
            type, key, value, kvStore, anonymousKvStore, verboseKvStore, null, null, null, durationInMs,
            explicitReport, triggerRealtimeTagsUpload, false, false, false, false
        )

        companion object {
            @JvmStatic
            fun formatWsType(serviceName: String?): String = "ws_$serviceName"

            @JvmStatic
            fun formatError(kind: Int): String = "error_$kind"

            /** [prefix] followed by the detail, or the prefix alone when there is none. */
            @JvmStatic
            fun formatValue(prefix: String, detail: Any?): String = when (detail) {
                null -> prefix
                is Throwable -> "$prefix:${detail.javaClass.simpleName}"
                else -> "$prefix:$detail"
            }

            /** The exception with its stack, as the info statistics carry it. */
            @JvmStatic
            fun formatExceptionForInfoStat(throwable: Throwable?): String? = throwable?.stackTraceToString()
        }
    }

    // Content is not exposed in logs
    override fun toString(): String = ""

    companion object {
        const val TYPE_ERROR = "error"
        const val ERROR_NETWORK = 1
        const val KEY_EXCEPTION = "exception"
        const val KEY_MESSAGE = "message"

        @JvmStatic
        fun newBuilder(): Builder = Builder()

        @JvmStatic
        fun createEvent(
            type: String,
            key: String,
            value: String?,
            kvStore: MutableMap<String, String>,
            anonymousKvStore: MutableMap<String, String>,
            verboseKvStore: MutableMap<String, String>?,
            identity: String?,
            line: String?,
            order: String?,
            durationInMs: Int?,
            isExplicitReport: Boolean,
            triggerRealtimeTagsUpload: Boolean,
            installReferrerInKv: Boolean,
            prefixTypeWithGroupConfigurationStat: Boolean,
            prefixKeyWithGroupConfigurationStat: Boolean,
            prefixValueWithGroupConfigurationStat: Boolean
        ): Event = Event(
            type, key, value, kvStore, anonymousKvStore, verboseKvStore, identity, line, order, durationInMs,
            isExplicitReport, triggerRealtimeTagsUpload, installReferrerInKv, prefixTypeWithGroupConfigurationStat,
            prefixKeyWithGroupConfigurationStat, prefixValueWithGroupConfigurationStat
        )
    }
}
