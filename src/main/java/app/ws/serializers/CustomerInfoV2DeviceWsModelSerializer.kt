/*
 * Converts a CustomerInfoV2DeviceWsModel to and from a kotlinx.serialization format: a required
 * string id, plus name and manufacturer as optional nullable strings. serialize wraps the model's
 * own write method between beginStructure and endStructure. deserialize fills local variables from
 * the decoder and builds a mask with bit 1 shl i for each element i it read. The mask, the values
 * and a trailing null go to the model's constructor. Element indices 0 to 2 tie together the
 * descriptor, childSerializers and the when branches.
 */
package app.ws.serializers

import com.dalrera.android.services.core.ws.model.CustomerInfoV2DeviceWsModel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object CustomerInfoV2DeviceWsModelSerializer : GeneratedSerializer<CustomerInfoV2DeviceWsModel> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dalrera.android.services.core.ws.model.CustomerInfoV2DeviceWsModel", this, 3).apply {
        addElement("id", false)
        // True lets input omit name and manufacturer. An omitted element keeps its local null, and
        // its mask bit stays clear.
        addElement("name", true)
        addElement("manufacturer", true)
    }

    override fun serialize(encoder: Encoder, value: CustomerInfoV2DeviceWsModel) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        CustomerInfoV2DeviceWsModel.`write$Self$dalrera_services_core_release`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }

    /**
     * The nullable wrappers let name and manufacturer carry an explicit null, while id uses the
     * plain String serializer and so cannot be null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer().nullable,
        String.serializer().nullable
    )

    override fun deserialize(decoder: Decoder): CustomerInfoV2DeviceWsModel {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var id: String? = null
        var name: String? = null
        var manufacturer: String? = null
        // Bit mask of the elements read, handed to the model's constructor
        var seen: Int

        if (compositeDecoder.decodeSequentially()) {
            id = compositeDecoder.decodeStringElement(descriptor, 0)
            // Nothing has been read yet in the sequential path, so null is passed as the previous
            // value.
            name = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
            manufacturer = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, String.serializer(), null)
            seen = 7
        } else {
            seen = 0
            var done = false
            while (!done) {
                val elementIndex = compositeDecoder.decodeElementIndex(descriptor)

                when (elementIndex) {
                    0 -> {
                        id = compositeDecoder.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        // The current value is passed as the previous value. For a plain string, a
                        // repeated element simply replaces the earlier one, and bit 2 stays set.
                        name = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), name)
                        seen = seen or 2
                    }
                    2 -> {
                        manufacturer = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, String.serializer(), manufacturer)
                        seen = seen or 4
                    }
                    // DECODE_DONE ends the loop once input has no more elements. Any index outside
                    // 0 to 2 throws UnknownFieldException instead of being skipped.
                    CompositeDecoder.DECODE_DONE -> done = true
                    else -> throw UnknownFieldException(elementIndex)
                }
            }
        }

        compositeDecoder.endStructure(descriptor)
        // The mask separates an explicit null from a missing element: id plus "manufacturer": null
        // gives 1 or 4 = 5, while id alone gives 1.
        return CustomerInfoV2DeviceWsModel(
            seen,
            id,
            name,
            manufacturer,
            null
        )
    }
}
