/*
 * Holds core services settings, all with defaults: a feature flag, optional remote-config default
 * values and an optional project number.
 */
package app.config2

data class ServicesCoreConfig(
    val enableUseApp: Boolean = false,
    val remoteConfigDefaultsMap: Map<String, String>? = null,
    val cloudProjectNumber: Long? = null
) {
    override fun toString(): String =
        "DalreraServicesCoreConfig(enableUseApp=$enableUseApp, remoteConfigDefaultsMap=$remoteConfigDefaultsMap, cloudProjectNumber=$cloudProjectNumber)"
}
