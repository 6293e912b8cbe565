/*
 * Lazy factory used by the configuration repository, where kind decides what invoke builds. Kind 0
 * returns a Retrofit built from the repository's settings base URL, its shared HttpClient and the
 * serialization converter factory. Any other kind creates a GetConfigurationEndPoint from the
 * repository's retrofit value, so that value must resolve to a Retrofit, or the cast throws
 * ClassCastException.
 */
package app.configuration3;

import com.dalrera.androidtv.appsUpdateManager.repository.configuration.webservice.GetConfigurationEndPoint;

import functions.Function0Wrapper;

import http.HttpClient;

import retrofit2.Retrofit;

import app.serialization.SerializationConfig;

public final class RetrofitProvider implements Function0Wrapper {
    public final int kind;
    public final ConfigurationRepository repository;

    public RetrofitProvider(ConfigurationRepository configurationRepository, int i) {
        this.kind = i;
        this.repository = configurationRepository;
    }

    // Kind 0 builds the Retrofit instance, any other kind creates the configuration endpoint.
    @Override // functions.Function0Wrapper
    public final Object invoke() {
        int i = this.kind;
        ConfigurationRepository configurationRepository = this.repository;
        switch (i) {
            case 0:
                return new Retrofit.Builder().baseUrl(configurationRepository.settings.baseUrl.toString()).client((HttpClient) configurationRepository.httpModule.clientProvider.client.getValue()).addConverterFactory(SerializationConfig.converterFactory()).build();
            default:
                return (GetConfigurationEndPoint) ((Retrofit) configurationRepository.retrofit.getValue()).create(GetConfigurationEndPoint.class);
        }
    }
}
