/*
 * Entry point for configuring the tools through a fluent Builder obtained from newBuilder. Setters
 * record the environment, extra database locations and per-database SQLCipher passwords, and build
 * checks that the environment is present before passing the builder to init.
 */
package com.dalrera.android.services.tools

import androidx.annotation.Keep
import app.env.AppEnvironment

@Keep
object DalreraTools {

    @Keep
    class Builder {
        var dalreraApplicationSettings: AppEnvironment? = null
        var additionalDatabaseLocation: List<String>? = null
        val keyMap: HashMap<String, CharArray> = hashMapOf()
        @Keep
        fun build() {
            // Fails here when dalreraApplicationSettings was never called, before init runs.
            if(dalreraApplicationSettings == null ) throw IllegalStateException("DalreraApplicationSettings should be set")
            init(this)
        }

        @Keep
        fun addDatabaseFile(additionalDatabaseLocation: List<String>?): Builder {
            // Replaces any earlier list rather than appending; passing null clears it.
            this.additionalDatabaseLocation = additionalDatabaseLocation
            return this
        }

        @Keep
        fun addSQLCipherPassword(databaseName: String, password: CharArray): Builder {
            // A repeated databaseName overwrites the earlier password.
            keyMap.put(databaseName, password)
            return this
        }

        fun dalreraApplicationSettings(dalreraApplicationSettings: AppEnvironment): Builder {
            this.dalreraApplicationSettings = dalreraApplicationSettings
            return this
        }

        @Keep
        fun enableDebugInspectors(): Builder {
            return this
        }
    }


    /**
     * create a new Builder
     */
    @JvmStatic
    fun newBuilder(): Builder {
        return Builder()
    }

    // Only requires the settings to be set; the collected values are read but not used further.
    private fun init(builder: Builder) {
        builder.dalreraApplicationSettings!!
        builder.keyMap
        builder.additionalDatabaseLocation
    }



}
