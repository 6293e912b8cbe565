package app.device2

import android.content.Context
import repository.InstallResult

/**
 * The services' settings: one private SharedPreferences file per group ("services.common",
 * "services.core", ...), string values under string keys.
 */
class SettingsStore(val context: Context) : InstallResult {

    fun getValue(group: String, key: String): String? =
        context.getSharedPreferences(storeName(group, true), Context.MODE_PRIVATE).getString(key, null)

    fun putValue(group: String, key: String, value: String?) {
        context.getSharedPreferences(storeName(group, true), Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }

    override fun getString(repositoryName: String, key: String, defaultValue: String?): String? =
        getValue(repositoryName, key) ?: defaultValue

    override fun putString(repositoryName: String, key: String, value: String) = putValue(repositoryName, key, value)

    companion object {
        /**
         * The file name of a group; the secure files are the ones this store reads and writes.
         */
        @JvmStatic
        fun storeName(group: String, secure: Boolean): String = if (secure) "$group.secure" else group

        @JvmStatic
        fun removeKeys(context: Context, name: String, keys: Array<String>) {
            val editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit()
            keys.forEach { editor.remove(it) }
            editor.apply()
        }
    }
}
