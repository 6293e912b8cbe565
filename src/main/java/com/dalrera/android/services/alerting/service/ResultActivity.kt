/*
 * When started with the alert callback action and alert data that parse, runs a CallbackRunner for
 * that data on a coroutine scope backed by Dispatchers.IO. The scope is kept so onDestroy can
 * cancel a callback still running; any other intent does nothing.
 */
package com.dalrera.android.services.alerting.service

import android.app.Activity
import android.os.Bundle
import callback.CallbackRunner
import com.dalrera.android.services.alerting.ip.AlertData
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.slf4j.LoggerFactory
import app.navigation.UrlPaths as AppNavHost
import kotlinx.coroutines.Dispatchers

/**
 * Activity receiving the alert callback intent
 */
class ResultActivity : Activity() {

    companion object {
        private val LOGGER = LoggerFactory.getLogger(ResultActivity::class.java)
    }

    /**
     * Set only when a callback is launched; cancelled and cleared in onDestroy.
     */
    private var callbackScope: CoroutineScope? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent.action == "com.dalrera.services.alerting.ALERT_CALLBACK") {
            val alertData = AppNavHost.parseAlertData(intent)
            if (alertData != null) {
                try {
                    val owner = this
                    // run the callback on the IO dispatcher
                    val scope =
                        CoroutineScope(
                            Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }
                        )
                    callbackScope = scope
                    // The scope's empty exception handler means a failure thrown by the callback
                    // is dropped without logging.
                    scope.launch {
                        CallbackRunner(
                            owner,
                            alertData
                        ).run()
                    }
                } catch (e: Exception) { }
            }
        }
    }

    public override fun onResume() {
        super.onResume()

    }

    public override fun onDestroy() {
        // Cancels a callback still running when the activity goes away; the null check covers
        // activities that launched none.
        callbackScope?.cancel()
        callbackScope = null
        super.onDestroy()
    }
}
