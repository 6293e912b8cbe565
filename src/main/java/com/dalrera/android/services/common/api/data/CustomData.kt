package com.dalrera.android.services.common.api.data

/**
 * Values that the app adds to every statistics event: strings and numbers by key.
 */
class CustomData(
    val customString: Map<String, String>?,
    val customDouble: Map<String, Double>?,
) {
    /**
     * Each customStringN setter stores its value under the key "customStringN"; a null value
     * leaves the key out.
     */
    class Builder {
        private val strings = LinkedHashMap<String, String>()

        fun setCustomString0(value: String?) = apply { put(0, value) }

        fun setCustomString1(value: String?) = apply { put(1, value) }

        fun setCustomString2(value: String?) = apply { put(2, value) }

        fun setCustomString3(value: String?) = apply { put(3, value) }

        private fun put(index: Int, value: String?) {
            if (value != null) strings["customString$index"] = value
        }

        fun build() = CustomData(strings.toMap(), null)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
