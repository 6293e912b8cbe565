package app.device2

import android.content.Context
import app.env.ImageLoaderHolder
import java.util.UUID

/**
 * The id of last resort: a random UUID made once per installation and kept in the settings.
 */
object FallbackIds {
    @JvmStatic
    @Synchronized
    fun getFallbackId(context: Context): String {
        val store = ImageLoaderHolder.getImageLoader(context)
        return store.getValue("services.common", "Device.FallbackID")
            ?: UUID.randomUUID().toString().also { store.putValue("services.common", "Device.FallbackID", it) }
    }
}
