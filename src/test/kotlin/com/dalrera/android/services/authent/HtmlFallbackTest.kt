/*
 * Builds a CreateTokenResponse body converter from HtmlFallbackConverterFactory around Gson's
 * factory, then feeds it three bodies. These are a JSON token, an HTML page with a "blocking" meta
 * tag, and other HTML.
 */
package com.dalrera.android.services.authent

import com.dalrera.android.services.authent.ws.cas.CreateTokenResponse
import com.dalrera.android.services.authent.ws.cas.F5Exception
import com.dalrera.android.services.authent.ws.cas.HtmlFallbackConverterFactory
import com.google.gson.JsonSyntaxException
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** S9: CAS answers through the HTML fallback: JSON is read, the firewall's block page becomes F5Exception, other HTML stays a parse error. */
class HtmlFallbackTest {
    /**
     * The Retrofit instance only serves as an argument to responseBodyConverter; no request is
     * made to its base URL here.
     */
    private val converter = HtmlFallbackConverterFactory(GsonConverterFactory.create())
        .responseBodyConverter(CreateTokenResponse::class.java, emptyArray(), Retrofit.Builder().baseUrl("http://localhost/").build())!!

    @Test
    fun blockPageIsDetected() {
        // A JSON body passes through to Gson and is read as a normal token response.
        val token = converter.convert("""{"createToken":{"code":"OK","token":"t1"}}""".toResponseBody()) as CreateTokenResponse
        assertEquals("t1", token.createToken!!.token)

        val blocked = assertThrows(F5Exception::class.java) {
            converter.convert("""<html><head><meta name="blocking" content="req-42"></head></html>""".toResponseBody())
        }
        // The meta tag's content value becomes the exception's requestId.
        assertEquals("req-42", blocked.requestId)

        // HTML without that meta tag reaches Gson, whose parse failure surfaces as
        // JsonSyntaxException.
        assertThrows(JsonSyntaxException::class.java) { converter.convert("<html><body>Maintenance</body></html>".toResponseBody()) }
    }
}
