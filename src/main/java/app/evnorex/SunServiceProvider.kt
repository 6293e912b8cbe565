/*
 * Computes the values behind the lazy properties of EvnoRexDependencies, picking what to build by
 * kind: 0 builds the Retrofit client, 1 creates the attest web service from it, and any other kind
 * derives a host label from the client's base URL. Kinds other than 0 read owner.retrofit, so they
 * build the client first if it does not exist yet.
 */
package app.evnorex

import app.errors.MissingValueException
import app.http.HttpClient
import app.http.HttpClientBuilder

import com.dalrera.android.services.core.sfr_attest.ws.SunSFRAttestWebService
import com.google.gson.GsonBuilder

import service.BaseUrlResolver
import service.CoreDataServiceInjector
import service.SunUrlKey

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Class giving access to sun api services
 */
class SunServiceProvider @JvmOverloads constructor(val owner: EvnoRexDependencies, val kind: Int) : () -> Any? {

    /**
     * Returns Any? so one class can back three differently typed lazy properties, and the casts of
     * owner.retrofit.value hold because kind 0 returns a Retrofit.
     */
    override fun invoke(): Any? {
       when(kind){

           1->{
               return (owner.retrofit.value as Retrofit).create(
                   SunSFRAttestWebService::class.java)
           }
           0->{
               return createRetrofitImpl()
           }
           else ->{
               val baseUrl = (owner.retrofit.value as Retrofit).baseUrl()
               // For example, a host that starts with "qlf-" gives "sun_qlf", and any other host
               // gives "sun".
               return if (baseUrl.host.startsWith("qlf-"))  ("sun_qlf") else ("sun")
           }
       }
    }

    /**
     * Create implementation of retrofit service
     * @return [Retrofit] Retrofit implementation
     */
    private fun createRetrofitImpl(): Retrofit {
        // The base URL is set only when settings.prodConfig is non-null, and otherwise
        // MissingValueException is thrown before any client is built. The HTTP client reuses a
        // builder from the injector's core callback client when there is one, and otherwise uses a
        // new HttpClientBuilder.
        return Retrofit.Builder().let { builder ->
            owner.settings.prodConfig?.let { UrlProd ->
                builder.baseUrl(BaseUrlResolver.resolveUrl(SunUrlKey.SUN_BASE_PROD_URL))
            } ?: run {
                throw MissingValueException()
            }
        }.client(
            HttpClient(
                (owner.callback.injector as CoreDataServiceInjector)
                    .servicesCoreCallback.client?.newBuilder() ?: HttpClientBuilder()
            )
        ).addConverterFactory(
            GsonConverterFactory.create(
                GsonBuilder().create()
            )
        ).build()
    }
}
