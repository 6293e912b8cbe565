/*
 * Keeps one process-wide SettingsStore, created from the application context on the first
 * synchronized getImageLoader call and returned on every later call.
 */
package app.env

import android.content.Context
import app.device2.SettingsStore

object ImageLoaderHolder {

  init {
    org.slf4j.LoggerFactory.getLogger(ImageLoaderHolder::class.java)
  }

  val instances = ArrayList<SettingsStore>()

  @Synchronized
  fun getImageLoader(context: Context): SettingsStore {

      // The first call creates the single shared instance.
      if (instances.isEmpty()) {
        instances.add(SettingsStore(context.applicationContext))
      }

      return instances[0]
    }
}
