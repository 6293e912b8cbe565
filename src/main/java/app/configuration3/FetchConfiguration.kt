package app.configuration3

class FetchConfiguration(
    private val repository: ConfigurationRepository
) {
    /**
     * The first call builds the Retrofit client and endpoint.
     */
    suspend operator fun invoke() = repository.endPoint.value.getConfiguration(
        repository.webServiceConfiguration.getConfigurationRequestPath)
}
