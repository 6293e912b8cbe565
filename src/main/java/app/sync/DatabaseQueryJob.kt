package app.sync

/**
 * Launch asynchronous work to save a token into the database
 */
internal class DatabaseQueryJob(private val registrar: PushTokenRegistrar, private val token: String) {

    suspend fun run() {
        // If the database cannot be loaded, the token is not saved and nothing is reported.
        val database = registrar.database() ?: return

        // Exceptions here are swallowed, so run() never fails the caller.
        try {
            val dao = database.sessionDao()
            registrar.saveToken(dao, token)
        } catch (ex: java.lang.Exception) {
            // Nothing to do
        }
    }

}
