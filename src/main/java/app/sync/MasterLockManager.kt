/*
 * Holds mutable state: the lock status, which starts as a default MasterLockStatus, plus two maps
 * keyed by string. One map holds lists of MasterLockStatusCallback and the other holds cached
 * Boolean values.
 */
package app.sync

import android.content.Context
import com.dalrera.android.services.common.api.data.MasterLockStatus
import org.slf4j.LoggerFactory
import service.CoreServiceFactory
import java.util.HashMap

/**
 * Holds the current master lock status.
 */
class MasterLockManager(private val context: Context, private val storage: CoreServiceFactory) : VodProvider {

    companion object {
        private val logger = LoggerFactory.getLogger(MasterLockManager::class.java)
    }

    private var lockStatus = MasterLockStatus()

    /**
     * Each key can hold several callbacks.
     */
    private val callbacks = HashMap<String, MutableList<MasterLockStatusCallback>>()

    private val lockCache = HashMap<String, Boolean>()

}
