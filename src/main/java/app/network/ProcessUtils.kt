package app.network

import android.app.Application
import android.content.Context
import org.slf4j.LoggerFactory

object ProcessUtils {
    private val logger = LoggerFactory.getLogger(ProcessUtils::class.java)

    /**
     * Checks if current processName is equals to the package name
     */
    fun isMainProcess(context: Context): Boolean {
        // Application.getProcessName requires API level 28 or higher.
        val processName: String = Application.getProcessName()
        return context.packageName == processName
    }
}
