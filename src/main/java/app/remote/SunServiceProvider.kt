/*
 * Acts as the initializer function for two lazies chosen by kind. Kind 0 builds a Retrofit with
 * the serialization converter, the production base URL and an OkHttp client. Any other kind
 * creates the SunService from the owner's Retrofit.
 */
package app.remote

import app.serialization.SerializationConfig
import com.dalrera.android.services.core.ws.SunService
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import service.BaseUrlResolver
import service.SunUrlKey

internal class SunServiceProvider(
    private val owner: SunRepository,
    private val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val builder = Retrofit.Builder()
                    .addConverterFactory(SerializationConfig.converterFactory())

                // When prodConfig is null, NoWhenBranchMatchedException is thrown. Only its
                // presence matters, since the URL comes from BaseUrlResolver.
                val baseUrl =
                    owner.applicationSettings.prodConfig?.let {
                        BaseUrlResolver.resolveUrl(
                            SunUrlKey.SUN_BASE_PROD_URL
                        )
                    }
                        ?: throw NoWhenBranchMatchedException()

                // newBuilder keeps the supplied client's settings. Without a supplied client, a
                // default one is built.
                return builder.baseUrl(baseUrl)
                    .client((owner.servicesCoreCallback.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()).build())
                    .build()
            }
            else -> {
                // Kind 1 depends on the Retrofit held by owner.retrofitLazy, so that instance is
                // created first if needed.
                val sunServiceRetrofit = owner.retrofitLazy.value as Retrofit
                return sunServiceRetrofit.create(SunService::class.java)
            }
        }
    }
}
