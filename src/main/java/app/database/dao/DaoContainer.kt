package app.database.dao

import androidx.room.RoomDatabase
import app.update.json.ActionConverter
import app.update.json.DeviceModelFilterParser
import app.update.json.DownloadInfoJson
import app.update.json.RegexFilterJson
import app.update.json.RequiredAppsFilterParser
import app.update.json.ValueParser
import update.room.UpdateEntityInsertAdapter

/**
 * Holds the database, an insert adapter bound to this container and the helper objects it uses.
 */
class DaoContainer(
    val database: RoomDatabase
) {

    /**
     * Receives this while the container is still being constructed. Properties declared below are
     * assigned later in declaration order, so they are still unset at this point.
     */
    val invalidationHelper: UpdateEntityInsertAdapter =
            UpdateEntityInsertAdapter(this, 1)

    val downloadInfoJson: DownloadInfoJson = DownloadInfoJson
    val valueParser: ValueParser = ValueParser
    val actionConverter: ActionConverter = ActionConverter
    val regexFilterJson: RegexFilterJson = RegexFilterJson
    val requiredAppsFilterParser: RequiredAppsFilterParser = RequiredAppsFilterParser
    val deviceModelFilterParser: DeviceModelFilterParser = DeviceModelFilterParser
}
