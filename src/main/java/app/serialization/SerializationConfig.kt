/*
 * Shares one lenient Json setup and wraps it as a Retrofit converter for application/json bodies.
 */
package app.serialization

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Converter
import retrofit2.converter.kotlinx.serialization.asConverterFactory

@OptIn(ExperimentalSerializationApi::class)
object SerializationConfig {

    /**
     * Unknown keys are skipped, nulls are omitted on output, defaults are written, and invalid
     * enum values or nulls for non-null fields fall back to defaults.
     */
    val json =  Json {
        ignoreUnknownKeys = true
        explicitNulls = false
        encodeDefaults = true
        coerceInputValues = true
        classDiscriminator = "classDiscriminator"
    }

    fun converterFactory(): Converter.Factory = json.asConverterFactory("application/json".toMediaType())
}
