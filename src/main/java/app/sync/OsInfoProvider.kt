package app.sync

import android.content.Context
import android.os.Build
import com.dalrera.android.services.core.internal.data.Os
import com.dalrera.androidtv.myapps.R
import org.slf4j.LoggerFactory
import provider.AccountInfo

/**
 * Provides Information about what's relevant about the current OS
 */
class OsInfoProvider(val context: Context) : AccountInfo {

    override val os: Os
        get() {
            // Type is "androidtv" only when the dalrera_common_is_android_tv resource flag is true.
            // Version and API level come from the running OS build.
            val type =
                if (context.resources.getBoolean(R.bool.dalrera_common_is_android_tv)) "androidtv" else "android"
            val version = Build.VERSION.RELEASE
            val apiLevel = Build.VERSION.SDK_INT
            return Os(type, version, apiLevel)
        }

    companion object {
        private val logger = LoggerFactory.getLogger(OsInfoProvider::class.java)
    }
}
