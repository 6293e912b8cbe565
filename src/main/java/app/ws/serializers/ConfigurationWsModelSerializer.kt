/*
 * Converts ConfigurationWsModel with kotlinx.serialization as two elements: a string name and a
 * nullable list called content. The list serializer is not built here. Both childSerializers and
 * deserialize take it from index 1 of ConfigurationWsModel.$childSerializers, a lazily resolved
 * array, so both agree on how content is read.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ws.serializers

import com.dalrera.android.services.core.ws.model.ConfigurationWsModel
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object ConfigurationWsModelSerializer : GeneratedSerializer<ConfigurationWsModel> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.dalrera.android.services.core.ws.model.ConfigurationWsModel", this, 2).apply {

            // Both elements are flagged optional; index 0 is name and index 1 is content, matching
            // the decode branches.
            addElement("name", true)
            addElement("content", true)
        }

    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): Array<KSerializer<*>> {
        val original = ConfigurationWsModel.`$childSerializers`
        // The cast to KSerializer<Any> is what allows .nullable on the lazily resolved list
        // serializer. name has no .nullable because it is decoded with the plain string call.
        return arrayOf(StringSerializer, (original[1].value as KSerializer<Any>).nullable )
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): ConfigurationWsModel {
        val input = decoder.beginStructure(descriptor)
        val original = ConfigurationWsModel.`$childSerializers`
        // bit mask of the elements that were present in the input
        var seen: Int
        var name: String? = null
        var content: List<*>? = null
        // A sequential read takes both elements in order and sets seen to 3, meaning bits 0 and 1.
        if (input.decodeSequentially()) { // all inputs are decoded in sequence
            name = input.decodeStringElement(descriptor, 0)
            content = input.decodeNullableSerializableElement(descriptor, 1, original[1].value as DeserializationStrategy<List<*>?>)
            seen = 3
        } else {
            seen = 0
            // In the loop, name sets bit 1 and content sets bit 2, so input holding only name
            // leaves seen = 1 and content null.
            loop@ while (true) {
                when (val i = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        name = input.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        content = input.decodeNullableSerializableElement(descriptor, 1, original[1].value as DeserializationStrategy<List<*>?>, content)
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        input.endStructure(descriptor)

        // A missing name arrives as null with bit 0 clear; the constructor gets the mask first and
        // a trailing null last.
        return ConfigurationWsModel(seen, name, content, null)
    }
    
    /**
     * write$Self receives the open encoder and this descriptor, so content is written under index
     * 1 as read above.
     */
    override fun serialize(encoder: Encoder, value: ConfigurationWsModel) {
        val s = encoder.beginStructure(descriptor)
        ConfigurationWsModel.`write$Self`(value, s, descriptor)
        s.endStructure(descriptor)
    }
}
