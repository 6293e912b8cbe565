package app.env

import android.content.Context
import app.device2.SettingsStore

/**
 * The app's own preferences: the process's settings store.
 */
object AppEnvironmentStore {
    fun of(context: Context): SettingsStore = ImageLoaderHolder.getImageLoader(context)
}
