/*
 * Refreshes the registrar's push token through the session DAO, skipping silently when no database
 * exists or any exception is thrown.
 */
package app.sync

private suspend fun databaseLookup(registrar: PushTokenRegistrar, token: String?) {
        val connector = registrar.connector
        connector.databaseProvider.get().getDatabase()?.let { database ->
            try {
                val dao = database.sessionDao()
                registrar.refreshToken(dao, token)
            } catch (ignored: Exception) {
            }
        }
    }
