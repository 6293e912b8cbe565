package com.dalrera.android.services.core.sfr.ws.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Represent data of a call to the ws
 *
 * @param service name of the service called (ex : tutorial)
 * @param isSuccessful indicate if the call was successful
 * @param localTs timestamp when request was done
 * @param version version of the service
 */
@Entity(tableName = "dalrera_core_sfr_cdn_ws_result")
data class CdnWsResult(
    @ColumnInfo(name = "service") @PrimaryKey val service: String,
    @ColumnInfo(name = "success") val isSuccessful: Boolean,
    @ColumnInfo(name = "local_ts") var localTs: Long = 0L,
    @ColumnInfo(name = "version") var version: String = "",
    @ColumnInfo(name = "error_type") var errorType: String = ""
) {
    /**
     * The service name is the primary key, so each service keeps only one result row.
     */
    companion object {
        /**
         * Key of the row that records the tutorial call.
         */
        const val SERVICE_TUTORIAL = "tutorial"
    }
}
