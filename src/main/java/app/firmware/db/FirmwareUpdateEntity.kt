/*
 * Defines the Room row for firmware_update_table, with one record per firmware update. The
 * nullable id lets a new row be inserted without an id, so SQLite assigns one. Nullable Kotlin
 * types become columns without NOT NULL. Rules is embedded, so its properties become columns of
 * this same table. DownloadInfo and Status values are held in TEXT columns.
 */
package app.firmware.db

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.dalrera.androidtv.appsUpdateManager.repository.download.model.DownloadInfo
import com.dalrera.androidtv.appsUpdateManager.repository.firmware.model.Status
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Rules

@Entity(tableName = "firmware_update_table")
data class FirmwareUpdateEntity(
    @PrimaryKey(autoGenerate = true) val id: Long?,
    @ColumnInfo(name = "firmware_name") val firmwareName: String,
    @ColumnInfo(name = "bundle_id") val bundleId: String,
    @ColumnInfo(name = "version_name") val versionName: String,
    @ColumnInfo(name = "version_code") val versionCode: Long,
    @ColumnInfo(name = "short_description") val shortDescription: String,
    @ColumnInfo(name = "long_description") val longDescription: String?,
    @ColumnInfo(name = "update_description") val updateDescription: String?,
    @ColumnInfo(name = "release_note_uri") val releaseNoteUri: String?,
    @ColumnInfo(name = "release_date") val releaseDate: String,
    @ColumnInfo(name = "icon_download_info") val iconDownloadInfo: DownloadInfo?,
    @Embedded val rules: Rules,
    @ColumnInfo(name = "update_status") val updateStatus: Status?,
    @ColumnInfo(name = "config_url") val configUrl: String?
)
