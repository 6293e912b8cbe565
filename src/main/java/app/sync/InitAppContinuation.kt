/*
 * Mirrors the fetch-configuration save for an init-app result, except that the timestamp is in the
 * compact format and the payload is taken from a DataResult. The result must be a Success. Any
 * other variant fails the cast and throws before anything is saved. Server and local times, the
 * optional poll state, the upgrade status and the group tag events are built and passed to the
 * service in one call, together with an INIT_APP result entry.
 */
package app.sync

import com.dalrera.android.services.common.api.data.DataResult
import com.dalrera.android.services.core.database.SunDatabase
import com.dalrera.android.services.core.internal.data.Application
import com.dalrera.android.services.core.internal.data.Device
import com.dalrera.android.services.core.ws.model.InitAppWsModel
import service.DateUtils
import app.config.groups.GroupConfigUtils
import app.config.groups.toUpgradeStatus
import events.EventRepository
import app.entity.InitAppTimestamps
import app.entity.RecordState
import app.entity.ServiceRecord
import app.entity.WsResultEntity
import app.entity.WsResultId

internal suspend fun saveInitApp(
    service: AppSyncService,
    database: SunDatabase,
    dataResult: DataResult<*, *>,
    device: Device,
    application: Application
) {
    val configurationDao = database.configurationDao()
    val tagDao = database.realtimeTagDao()

    // The generic type is not checked at runtime, so a Success holding another model fails only
    // when its fields are read.
    val polls = (dataResult as DataResult.Success<InitAppWsModel>).result.polls
    val ts = dataResult.result.ts
    val localTs = System.currentTimeMillis()
    // As with the ISO parser, a parsed 0 falls back to the local time, so the server and local
    // values are then equal.
    val serverTs = DateUtils.parseCompact(ts).let {
        if(it == 0L) localTs else it
    }
    val initTimestamps = InitAppTimestamps(serverTs, localTs)
    val record = ServiceRecord(initTimestamps, polls?.let { RecordState(it.nps, it.redirectToStore) })
    val groupConfigAction = dataResult.result.action.toUpgradeStatus()
    val tagEvent = GroupConfigUtils.collectGroupEntries(
        dataResult.result.configurations,
        device,
        application,
        service.dalreraApplicationSettings.resources,
        service.statsProvider() as EventRepository
    ).toTypedArray()
    val resultEntry =
        WsResultEntity(WsResultId.INIT_APP, true,  0, dataResult.result.ts, System.currentTimeMillis(), 0, null)
    service.saveConfiguration(configurationDao, tagDao, record, groupConfigAction, tagEvent, resultEntry)
}
