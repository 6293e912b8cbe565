/*
 * Acts as a suspend function returning the configuration response; invoking it triggers the
 * repository's lazy endpoint creation and sends the configured path.
 */
package app.configuration3

import com.dalrera.androidtv.appsUpdateManager.repository.configuration.webservice.model.ConfigWsModel
import retrofit2.Response

class FetchConfiguration(
    private val repository: ConfigurationRepository
) : suspend () -> Response<ConfigWsModel> {
    override suspend fun invoke() = repository.endPoint.value.getConfiguration(
        repository.webServiceConfiguration.getConfigurationRequestPath)
}
