/*
 * Serves as the initializer for SunContext's two lazies. Kind 0 builds a Retrofit from the
 * context's settings and callback client. Any other kind creates SunUseAppService from that
 * Retrofit.
 */
package app.remote

import app.serialization.SerializationConfig
import com.dalrera.android.services.core.ws.SunUseAppService
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import service.BaseUrlResolver
import service.SunUrlKey

internal class UseAppServiceProvider(
    private val owner: SunContext,
    private val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val builder = Retrofit.Builder()
                    .addConverterFactory(SerializationConfig.converterFactory())

                // A null prodConfig throws NoWhenBranchMatchedException; otherwise the production
                // URL comes from BaseUrlResolver.
                val baseUrl = owner.settings.prodConfig?.let {
                    BaseUrlResolver.resolveUrl(SunUrlKey.SUN_BASE_PROD_URL)
                } ?: throw NoWhenBranchMatchedException()

                return builder.baseUrl(baseUrl)
                    .client((owner.callback.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()).build())
                    .build()
            }
            else -> {
                // Reading retrofitLazy here runs kind 0 first if it has not yet run, so the
                // service uses the context's Retrofit.
                val sunServiceRetrofit = owner.retrofitLazy.value as Retrofit
                return sunServiceRetrofit.create(SunUseAppService::class.java)
            }
        }
    }
}
