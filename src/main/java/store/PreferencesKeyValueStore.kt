package store

import android.content.SharedPreferences

/**
 * Key-value settings in [preferences], each key under its namespace's prefix.
 */
class PreferencesKeyValueStore(val preferences: SharedPreferences) {
    companion object {
        /** The prefix of a namespace's keys; a device-wide namespace is marked apart from the app's own. */
        fun namespace(name: String, deviceWide: Boolean) = if (deviceWide) "device.$name." else "$name."

        fun getString(preferences: SharedPreferences, namespace: String, key: String, default: String?): String? =
            preferences.getString(namespace + key, default)

        fun putString(preferences: SharedPreferences, namespace: String, key: String, value: String?) =
            preferences.edit().putString(namespace + key, value).apply()
    }
}
