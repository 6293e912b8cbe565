/*
 * Replaces the stored custom double and string entries: run deletes both CustomDataType groups
 * through initAppDao, then inserts one CustomDataEntity per map entry, turning doubles into text
 * with toString. It opens no transaction itself; CustomDataTransaction calls it inside
 * withTransaction so the deletes and inserts are applied together.
 */
package app.sync

import app.entity.CustomDataEntity
import app.entity.CustomDataType
import com.dalrera.android.services.common.api.data.CustomData
import com.dalrera.android.services.core.database.SunDatabase

/**
 * Write custom data at SQLite level
 */
internal class CustomDataWriter(
    private val database: SunDatabase,
    private val dao: SessionManager,
    private val customData: CustomData
) {
    /**
     * Both groups are deleted before any insert, so a null map leaves its group empty, since null
     * maps become emptyList. For example, customDouble of {"a" to 1.5} yields one row with key "a"
     * and value "1.5".
     */
    suspend fun run() {
        // Remove double data
        database.initAppDao().delete(CustomDataType.CUSTOM_DATA_DOUBLE)

        // Remove string data
        database.initAppDao().delete(CustomDataType.CUSTOM_DATA_STRING)

        // Insert double data
        database.initAppDao().insert(customData.customDouble?.map { entry ->
            CustomDataEntity(
                CustomDataType.CUSTOM_DATA_DOUBLE,
                entry.key,
                entry.value.toString()

            )
        } ?: emptyList())

        // Insert string data
        database.initAppDao().insert(customData.customString?.map { entry ->
            CustomDataEntity(
                CustomDataType.CUSTOM_DATA_STRING,
                entry.key,
                entry.value
            )
        } ?: emptyList())
    }
}
