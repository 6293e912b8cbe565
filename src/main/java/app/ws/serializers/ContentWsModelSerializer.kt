/*
 * Converts ContentWsModel to and from a structured encoding with two optional, nullable string
 * elements, "key" and "value". deserialize reads them either in fixed order, when the decoder
 * supports sequential decoding, or by asking for element indices until it gets -1. Along the way
 * it records in a bitmask which elements were actually present, and that mask is passed to the
 * model's constructor. serialize opens a structure, lets the model's own write$Self method write
 * the elements, and then closes the structure.
 */
package app.ws.serializers

import com.dalrera.android.services.core.ws.model.ContentWsModel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object ContentWsModelSerializer : GeneratedSerializer<ContentWsModel> {
    /**
     * Both elements are added with the optional flag set to true, so input that lacks either key
     * still decodes.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dalrera.android.services.core.ws.model.ContentWsModel", this, 2).apply { addElement("key", true); addElement("value", true) }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer().nullable, String.serializer().nullable)
    override fun deserialize(decoder: Decoder): ContentWsModel { val input = decoder.beginStructure(descriptor); var key: String? = null; var value: String? = null; var idx = 0
        // Sequential mode reads every element in order, so the mask is 3, with bit 0 for key and
        // bit 1 for value.
        if (input.decodeSequentially()) { key = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), null); value = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), null); idx = 3 }
        else { var d = false; while (!d) { when (val i = input.decodeElementIndex(descriptor)) {
            // The current key is passed as the previous value, so a repeated "key" element is
            // decoded with the earlier result available to the decoder.
            0 -> { key = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), key); idx = idx or 1 }
            1 -> { value = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), value); idx = idx or 2 }
            -1 -> d = true
            else -> throw UnknownFieldException(i)
        } } }
        // endStructure must run after the last element so the decoder can finish consuming the
        // object.
        input.endStructure(descriptor)
        // The mask tells the constructor which fields were seen. For example, input holding only
        // "value" yields idx 2, so key stays null. The trailing null fills the
        // serialization-constructor marker slot.
        return ContentWsModel(idx, key, value, null)
    }
    override fun serialize(encoder: Encoder, value: ContentWsModel) { val output = encoder.beginStructure(descriptor); ContentWsModel.`write$Self$dalrera_services_core_release`(value, output, descriptor); output.endStructure(descriptor) }
}
