/*
 * Parses a Retrofit response body with Gson. When parsing fails, it searches the raw text for a
 * blocking meta tag and, if it finds one, rethrows the failure as an F5Exception carrying the
 * tag's content. Any other failure is rethrown unchanged.
 */
package com.dalrera.android.services.authent.ws.cas

import com.google.gson.Gson

import java.io.IOException
import java.lang.reflect.Type

import org.slf4j.LoggerFactory

import retrofit2.Converter

import okhttp3.ResponseBody

class HtmlFallbackResponseBodyConverter<T>(private val gson: Gson, private val type: Type) :
    Converter<ResponseBody, T> {

    companion object {
        private val LOGGER = LoggerFactory.getLogger(HtmlFallbackResponseBodyConverter::class.java)
    }

    @Throws(IOException::class)
    override fun convert(value: ResponseBody): T {
        // The body is read fully into a string once, because it can be consumed only once and is
        // needed again for the regex search.
        val responseBody = value.string()
        try {
            // The non-null assertion turns an empty body, which Gson parses to null, into an
            // exception that the catch below handles.
            return gson.fromJson(responseBody, type)!!
        } catch (e: Exception) {

            var exception: Exception = e

            // try to retrieve F5 id
            val pattern = Regex("<meta.*?name=\"blocking\".*?content=\"(.*?)\".*?>")
            // For example, a tag such as meta name="blocking" content="abc" yields request id abc.
            // The lazy quantifiers keep the match inside one tag, and because dot does not match
            // newlines, the tag must sit on a single line.
            val match = pattern.find(responseBody)
            if (match != null) {
                exception = F5Exception(match.groupValues[1], exception)
            }

            throw exception
        }
    }
}
