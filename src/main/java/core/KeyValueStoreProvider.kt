package core

import android.content.Context
import store.PreferencesKeyValueStore

/** The services' key-value store of an app. */
object KeyValueStoreProvider {
    fun get(context: Context): Any = PreferencesKeyValueStore(context.getSharedPreferences("dalrera_key_value_store", Context.MODE_PRIVATE))
}
