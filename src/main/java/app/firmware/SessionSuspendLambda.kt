/*
 * Runs one of three handlers chosen by kind. Kind 0 turns an array of pairs into a map and emits
 * it. Kind 1 emits a download state and returns whether it is still running. Any other kind logs a
 * Throwable and emits empty preferences.
 */
package app.firmware

import android.util.Log
import androidx.datastore.preferences.core.PreferencesFactory
import app.download2.DownloadState
import app.download2.Failed
import app.download2.Succeeded
import kotlinx.coroutines.flow.FlowCollector

class SessionSuspendLambda(val kind :Int
)   {

    @Suppress("UNCHECKED_CAST")
    suspend fun invoke(collector: FlowCollector<Any?>, p: Any): Any = when (kind) {
        0 -> { // combined pairs are emitted as one map
            val entries :Array<Pair<Any?, Any?>> = p as Array<Pair<Any?, Any?>>
            // When keys repeat, associate keeps the later pair's value.
            val hashMap = entries.associate { it }
            collector.emit(hashMap )
            Unit


        }
        1 -> { // emits the state and tells whether the download is still running
            val downloadState = p as DownloadState
            collector.emit(downloadState)
            // For example, Succeeded or Failed yields false, and any other state yields true.
            downloadState !is Succeeded && downloadState !is Failed


        }

        else -> {val throwable = p as Throwable
            Log.e (
                /* tag = */ "FirebaseSessionsRepo",
                "Error reading stored session data.",
                throwable
            );
            val preferencesB = PreferencesFactory.createEmpty();
            collector.emit(preferencesB)
        }
    }
}
