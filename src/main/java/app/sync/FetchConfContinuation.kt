/*
 * Turns a fetch-configuration response into local records and hands them to the service in one
 * save call. The server timestamp and local clock form the init timestamps, the optional polls
 * become the record state, and the response action becomes the upgrade status. Group entries from
 * the configurations become tag events. A FETCH_CONF result entry carries the response's raw
 * timestamp string.
 */
package app.sync

import com.dalrera.android.services.core.database.SunDatabase
import com.dalrera.android.services.core.internal.data.Application
import com.dalrera.android.services.core.internal.data.Device
import com.dalrera.android.services.core.ws.model.FetchConfV2WsModel
import service.DateUtils
import app.config.groups.GroupConfigUtils
import app.config.groups.toUpgradeStatus
import events.EventRepository
import app.entity.InitAppTimestamps
import app.entity.RecordState
import app.entity.ServiceRecord
import app.entity.WsResultEntity
import app.entity.WsResultId

internal suspend fun saveFetchConf(
    service: AppSyncService,
    database: SunDatabase,
    response: FetchConfV2WsModel,
    device: Device,
    application: Application
) {
    val configurationDao = database.configurationDao()
    val tagDao = database.realtimeTagDao()

    val polls = response.polls
    val timestamp = response.timestamp
    val localTs = System.currentTimeMillis()
    // A parsed value of 0 is replaced by the local clock, so both timestamps match, e.g.
    // 1700000000000 for each.
    val serverTs = DateUtils.parseIso8601(timestamp).let {
        if(it == 0L) localTs else it
    }
    val initTimestamps = InitAppTimestamps(serverTs, localTs)
    // With no polls in the response, the record is saved with a null state.
    val record = ServiceRecord(initTimestamps, polls?.let { RecordState(it.nps, it.redirectToStore) })
    val groupConfigAction = response.action.toUpgradeStatus()
    // The cast throws ClassCastException if the stats provider is not an EventRepository.
    val tagEvent = GroupConfigUtils.collectGroupEntries(
        response.configurations,
        device,
        application,
        service.dalreraApplicationSettings.resources,
        service.statsProvider() as EventRepository
    ).toTypedArray()
    val resultEntry =
        WsResultEntity(WsResultId.FETCH_CONF, true,  0, response.timestamp, System.currentTimeMillis(), 0, null)
    service.saveConfiguration(configurationDao, tagDao, record, groupConfigAction, tagEvent, resultEntry)
}
