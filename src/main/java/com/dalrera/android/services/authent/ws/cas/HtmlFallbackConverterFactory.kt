/*
 * Retrofit converter factory that passes request body conversion to the wrapped factory but
 * handles every response body itself with Gson, through HtmlFallbackResponseBodyConverter. Because
 * responseBodyConverter never returns null, Retrofit does not consult factories registered after
 * this one for responses. The wrapped factory is therefore used only for request bodies.
 */
package com.dalrera.android.services.authent.ws.cas

import androidx.annotation.RestrictTo

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.lang.reflect.Type

import org.slf4j.LoggerFactory

import retrofit2.Converter
import retrofit2.Retrofit

import okhttp3.ResponseBody

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class HtmlFallbackConverterFactory(
    private val converterFactory: Converter.Factory
) : Converter.Factory() {

    companion object {

        private val LOGGER = LoggerFactory.getLogger(HtmlFallbackConverterFactory::class.java)
    }

    /**
     * Built on first use, then shared by every response converter this factory creates.
     */
    private val gson: Gson by lazy { GsonBuilder().create() }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ) = converterFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // The declared return type is handed to the converter so Gson parses into it, whatever the
        // annotations say.
        return HtmlFallbackResponseBodyConverter<Any>(gson, type)
    }

}
