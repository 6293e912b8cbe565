/*
 * Room row for the key_value table: one string value per unique string key.
 */
package keyvalue.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity("key_value")
data class KeyValueEntity(
    @PrimaryKey
    val key: String,
    val value: String,
)
