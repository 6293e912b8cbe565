/*
 * A suspending function object used as the body of a flow transform: each call gets a collector
 * and an upstream value, then either emits one computed value or forwards a whole inner flow. The
 * kind chosen at construction decides both how source is cast and how value is unpacked, so a
 * mismatched pair fails with ClassCastException at the first call, not when the object is built.
 * For a firmware value it builds Room query flows over firmware_update_table and the controller's
 * update state, and hands them to TransformFlow and FirmwareUpdateFlow.
 */
package app.flow

import androidx.room.coroutines.createFlow
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Update
import app.firmware.db.FirmwareUpdateQuery
import app.firmware.db.FirmwareUpdateQuery2
import app.firmware.ui2.FirmwareUpdateViewModel
import app.firmware.ui2.NoData
import app.appupdates2.FirmwareUpdateCheckLambda
import app.appupdates2.CheckLambda
import app.appupdates2.FirmwareUpdateManager
import app.firmware.TransformFlow
import app.firmware.BlockFlow
import app.firmware.AppStatusLambda
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Kinds 0 to 3 emit the result of [source] applied to the incoming value
 * (one value, or three, four or two combined values).
 * Any other kind switches to the update state flow of the received firmware.
 */
internal class UpdateFlowLambda(
    private val kind: Int,
    private val source: Any,
) : suspend (FlowCollector<Any?>, Any?) -> Unit {

    /**
     * A one-argument transform selects kind 0.
     */
    constructor(transform: suspend (Any?) -> Any?) : this(0, transform)

    /**
     * A two-argument transform selects kind 3, not 1, so kinds 1 and 2 can only be reached through
     * the primary constructor.
     */
    constructor(transform: suspend (Any?, Any?) -> Any?) : this(3, transform)

    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        when (kind) {
            0 -> {
                val nextValue = (source as suspend (Any?) -> Any?)(value)
                collector.emit(nextValue)
            }

            1 -> {
                // The value must be an array with at least three elements; extra elements are
                // ignored, and fewer throw ArrayIndexOutOfBoundsException.
                val args = value as Array<*>
                val nextValue = (source as suspend (Any?, Any?, Any?) -> Any?)(args[0], args[1], args[2])
                collector.emit(nextValue)
            }

            2 -> {
                val args = value as Array<*>
                // Kind 2 needs four array elements, for example an array of size 4 maps to args[0]
                // through args[3].
                val nextValue = (source as suspend (Any?, Any?, Any?, Any?) -> Any?)(args[0], args[1], args[2], args[3])
                collector.emit(nextValue)
            }

            3 -> {
                val args = value as Array<*>
                val nextValue = (source as suspend (Any?, Any?) -> Any?)(args[0], args[1])
                collector.emit(nextValue)
            }

            else -> {
                // A null value passes this cast, but a non-null value of another type throws
                // ClassCastException.
                val update = value as Update.Firmware?
                val flow: Flow<Any?> = if (update != null) {
                    val viewModel = source as FirmwareUpdateViewModel
                    val firmwareUpdateStateUseCase = viewModel.firmwareUpdateStateUseCase
                    val controller = firmwareUpdateStateUseCase.controller as FirmwareUpdateManager
                    val catalogRepository = controller.firmwareUpdateDao()
                    // With inTransaction false, Room re-runs FirmwareUpdateQuery and emits again
                    // whenever firmware_update_table is invalidated.
                    val appVersionFlow = createFlow(
                        catalogRepository.database,
                        false,
                        arrayOf("firmware_update_table"),
                        FirmwareUpdateQuery(
                            update.versionName,
                            update.bundleId,
                            catalogRepository,
                            1,
                        ),
                    )
                    val appVersion = FirmwareVersionFlow(appVersionFlow, update)
                    val updateRepository = controller.firmwareUpdateDao()
                    val appNameFlow = createFlow(
                        updateRepository.database,
                        false,
                        arrayOf("firmware_update_table"),
                        FirmwareUpdateQuery2(updateRepository, 0),
                    )
                    // The second query flow watches the same table, but FirmwareUpdateQuery2 is
                    // not given the update's version or bundle id.
                    val appName = TransformFlow(
                        9,
                        appNameFlow,
                        update,
                    )
                    val queryFlow = UpdateQueryFlow(controller.updateState)
                    FirmwareUpdateFlow(
                        TransformFlow(
                            5,
                            arrayOf(
                                appVersion,
                                TransformingFlow(appName, FirmwareUpdateCheckLambda(update, null), 3),
                                TransformingFlow(queryFlow, CheckLambda(2, null), 3),
                            ),
                            AppStatusLambda(update, firmwareUpdateStateUseCase, null),
                        ),
                        update,
                        viewModel,
                    )
                } else {
                    // A null update yields a NoData flow instead of the database chain.
                    BlockFlow(NoData(), 1)
                }
                // emitAll suspends this invocation until the chosen flow completes or collection
                // is cancelled.
                collector.emitAll(flow)
            }
        }
    }
}
