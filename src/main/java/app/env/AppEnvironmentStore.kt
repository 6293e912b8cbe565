package app.env

import android.content.Context
import repository.InstallResult

/**
 * The app's own preferences, one SharedPreferences file per repository name.
 */
class AppEnvironmentStore private constructor(private val context: Context) : InstallResult {

    override fun getString(repositoryName: String, key: String, defaultValue: String?): String? =
        context.getSharedPreferences(repositoryName, Context.MODE_PRIVATE).getString(key, defaultValue)

    override fun putString(repositoryName: String, key: String, value: String) {
        context.getSharedPreferences(repositoryName, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }

    companion object {
        @Volatile
        private var instance: AppEnvironmentStore? = null

        fun of(context: Context): AppEnvironmentStore =
            instance ?: synchronized(this) {
                instance ?: AppEnvironmentStore(context.applicationContext).also { instance = it }
            }
    }
}
