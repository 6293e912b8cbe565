package app.database3

import app.env.AppEnvironment
import app.lifecycle2.ServiceList
import app.logging.LogProvider
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory
import org.slf4j.helpers.g
import util.PasswordEncoder

class DatabaseFactory(
    val settings: AppEnvironment,
) {
    /**
     * Both branches derive the key from dbPassword the same way. Only the extra constructor
     * arguments depend on the service list lookup.
     */
    fun createOpenHelperFactory(dbPassword: CharArray): SupportOpenHelperFactory {
        // The database hook is only installed when the service package reports the expected entry
        return if (ServiceList.getServiceList(settings.context, "services.core.sfr").contains(ServiceList.EXPECTED_ENTRY)) {
            SupportOpenHelperFactory(PasswordEncoder.getSharedSecret(dbPassword), g(22), false)
        } else {
            SupportOpenHelperFactory(PasswordEncoder.getSharedSecret(dbPassword))
        }
    }

    companion object {
        private val LOG = LogProvider.getLogger(DatabaseFactory::class.java)
    }
}
