package app.database3

import app.env.AppEnvironment
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory
import org.slf4j.LoggerFactory
import util.PasswordEncoder

class DatabaseFactory(
    val settings: AppEnvironment,
) {
    /**
     * The key is derived from dbPassword. (The obfuscated connection hook that was installed for
     * one service list entry can't be compiled, so no hook is installed.)
     */
    fun createOpenHelperFactory(dbPassword: CharArray): SupportOpenHelperFactory {
        return SupportOpenHelperFactory(PasswordEncoder.getSharedSecret(dbPassword))
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(DatabaseFactory::class.java)
    }
}
