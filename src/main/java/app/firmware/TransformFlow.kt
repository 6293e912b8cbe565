/*
 * Implements a Flow whose collect behaviour is chosen by kind. Source and argument are cast to
 * what that kind expects, so a mismatch surfaces only when collecting. Most kinds pass the
 * downstream collector wrapped in a MapFlow together with the argument and a MapFlow mode number.
 * From kind 7 on, that number differs from this kind. Kinds 5 and 6 combine several flows, and
 * kinds 1 and 2 add error handling around the upstream.
 */
package app.firmware

import app.appupdates2.FirmwareUpdateManager
import app.catalog.CatalogListContinuation
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Update
import download.DownloadFlow
import app.download.DownloadRepository
import app.download2.DownloadState
import app.install.InstalledAppInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.retryWhen
import mapping.ResultMapper
import app.ui.viewmodel.AppUpdateMapper

class TransformFlow(
    private val kind: Int,
    private val source: Any,
    private val argument: Any,     // mapping argument, combine transform, error handler or retry predicate
) : Flow<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) =
        when (kind) {
            0 -> (source as Flow<Any?>).collect(
                MapFlow(collector, argument as String, 0)
            )

            // catch only sees upstream failures. With a handler of kind other than 0 or 1, the
            // error is logged and empty preferences are emitted in place of further values.
            1 -> (source as Flow<Any?>)
                // upstream failures are handed to the error handler
                .catch { error ->
                    (argument as SessionSuspendLambda).invoke(this, error)
                }
                .collect(collector)

            // attempt starts at 0. Returning true collects the upstream again, and returning false
            // rethrows the cause.
            2 -> (source as Flow<Any?>)
                // the predicate decides whether the upstream is collected again
                .retryWhen { cause, attempt ->
                    (argument as suspend (FlowCollector<Any?>, Throwable, Long) -> Boolean)
                        .invoke(this, cause, attempt)
                }
                .collect(collector)

            3 -> (source as BlockFlow).collect(
                MapFlow(collector, argument as CatalogListContinuation, 3)
            )

            4 -> (source as BlockFlow).collect(
                MapFlow(collector, argument as AppUpdateMapper, 4)
            )

            // The array needs at least three flows, and only the first three are used. Nothing is
            // emitted until each of them has produced a value.
            5 -> {
                val flows = source as Array<Flow<Any?>>
                combine(
                    flows[0],
                    flows[1],
                    flows[2],
                    argument as suspend (Any?, Any?, Any?) -> Any?,
                ).collect(collector)
            }

            6 -> {
                val flows = source as Array<Flow<Any?>>
                val transform = argument as AppStatusLambda
                // The flows must be, in order, installed apps, ids, downloads and installing
                // flags. Any new value from one of them recomputes the whole status list.
                combine(flows[0], flows[1], flows[2], flows[3]) { installedApps, ids, downloads, installing ->
                    transform.invoke(
                        installedApps as Map<String, InstalledAppInfo>,
                        ids as List<String>,
                        downloads as List<DownloadState>,
                        installing as Map<String, Boolean>,
                    )
                }.collect(collector)
            }

            // Kind 7 maps to MapFlow mode 6, and the mode stays one lower for kinds 8 and 9.
            7 -> (source as DownloadFlow).collect(
                MapFlow(collector, argument as DownloadRepository, 6)
            )

            8 -> (source as Flow<Any?>).collect(
                MapFlow(collector, argument as FirmwareUpdateManager, 7)
            )

            9 -> (source as Flow<Any?>).collect(
                MapFlow(collector, argument as Update.Firmware, 8)
            )

            else -> (source as TransformFlow).collect(
                MapFlow(collector, argument as ResultMapper, 9)
            )
        }

}
