/*
 * Prepares a Play Integrity standard token provider and keeps it for later use. Construction
 * launches a background coroutine that calls requestTokenIfNeeded. That method returns early when
 * no cloud project number is configured or a provider already exists. Otherwise it takes the mutex
 * and checks again before calling refreshTokenProvider. The shared fields tokenProvider and
 * lastRequestTime are guarded by the mutex only on that path, because refreshTokenProvider itself
 * takes no lock.
 */
package app.attest

import app.di.LabelProvider
import app.env.AppEnvironment
import app.env.AppEnvironmentStore
import analytics2.IntegrityTokenFetcher
import service.AppServiceFactory
import com.google.android.play.core.integrity.StandardIntegrityManager.StandardIntegrityTokenProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * Prepares and caches the Play Integrity token provider.
 */
class IntegrityTokenManager(
    private val settings: AppEnvironment,
    private val securityToken: LabelProvider,
    private val tokenConfig: AttestServiceConfig,
    private val installReferrer: AppServiceFactory
) {
    init {
        AppEnvironmentStore.of(settings.context)
    }

    private var tokenProvider: StandardIntegrityTokenProvider? = null
    private var lastRequestTime = 0L

    private val tokenFetcher by lazy {
        IntegrityTokenFetcher
    }
    private val mutex = Mutex()

    /**
     * Property initializers run in declaration order, so this block runs after mutex and
     * tokenProvider are set, before the coroutine can read them.
     */
    init {
        CoroutineScope(Dispatchers.Default).launch {
            requestTokenIfNeeded()
        }
    }

    suspend fun requestTokenIfNeeded() {
        // Without a project number, the provider stays null and every call returns here.
        val projectNumber = tokenConfig.cloudProjectNumber ?: return
        // This is a lock-free fast path once a provider exists.
        if (tokenProvider != null) return
        mutex.lock()
        try {
            // Another caller may have prepared the provider while this one waited for the lock.
            if (tokenProvider == null) {
                refreshTokenProvider(projectNumber)
            }
        } finally {
            mutex.unlock()
        }
    }

    suspend fun refreshTokenProvider(projectNumber: Long) {
        // Requests are throttled to one per 50 seconds.
        if (System.currentTimeMillis() - lastRequestTime > 50000L) {
            // If requestToken throws, lastRequestTime is not updated, so a later call may try
            // again at once. lastRequestTime starts at 0, so the first call always passes the
            // check, because now minus 0 is far above 50000.
            tokenProvider = IntegrityTokenFetcher.requestToken(settings.context, projectNumber)
            lastRequestTime = System.currentTimeMillis()
        }
    }

    companion object {
        private val logger = org.slf4j.LoggerFactory.getLogger(IntegrityTokenManager::class.java)
    }
}
