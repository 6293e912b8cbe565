/*
 * Converts a profiling record of four optional, nullable strings to and from a
 * kotlinx.serialization structure. Decoding fills one local per element, marks element i with bit
 * 2^i in bitField0, and builds the model from the mask and the values. Encoding wraps the model's
 * write$Self in beginStructure and endStructure. The descriptor, childSerializers and both decode
 * branches all rely on the same index order: operator, profile, environment, updateDate.
 */
package app.ws.serializers

import com.dalrera.android.services.core.ws.model.ProfilingWsModel
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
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

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object ProfilingWsModelSerializer: GeneratedSerializer<ProfilingWsModel> {

    /**
     * There are four elements, each flagged optional by true, so input may omit any subset of
     * them.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dalrera.android.services.core.ws.model.ProfilingWsModel", this, 4) .apply {
        addElement("operator", true)
        addElement("profile", true)
        addElement("environment", true)
        addElement("updateDate", true)
    }


    /**
     * Four nullable string serializers appear in descriptor order. An explicit null gives the same
     * null value as an omitted field, but it also sets that field's bit.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable)

    override fun deserialize(decoder: Decoder): ProfilingWsModel {
        val serialDesc = this.descriptor
        var bitField0 = 0
        val input = decoder.beginStructure(serialDesc)
        var local0: kotlin.String? = null
        var local1: kotlin.String? = null
        var local2: kotlin.String? = null
        var local3: kotlin.String? = null

        // Sequential formats deliver all four elements, so this branch ends with bitField0 = 15.
        if (input.decodeSequentially()) {
            local0 = input.decodeNullableSerializableElement(serialDesc, 0, String.serializer())
            bitField0 = bitField0 or 1
            local1 = input.decodeNullableSerializableElement(serialDesc, 1, String.serializer())
            bitField0 = bitField0 or 2
            local2 = input.decodeNullableSerializableElement(serialDesc, 2, String.serializer())
            bitField0 = bitField0 or 4
            local3 = input.decodeNullableSerializableElement(serialDesc, 3, String.serializer())
            bitField0 = bitField0 or 8
        } else {
            var end = false
            while (!end) {
                // Any index other than 0..3 or DECODE_DONE throws UnknownFieldException, and a
                // repeated index just reads again into the same local.
                when (val index = input.decodeElementIndex(serialDesc)) {
                    CompositeDecoder.DECODE_DONE -> end = true
                    0 -> {
                        local0 = input.decodeNullableSerializableElement(serialDesc, 0, String.serializer(), local0)
                        bitField0 = bitField0 or 1
                    }; 1 -> {
                        local1 = input.decodeNullableSerializableElement(serialDesc, 1, String.serializer(), local1)
                        bitField0 = bitField0 or 2
                    }; 2 -> {
                        local2 = input.decodeNullableSerializableElement(serialDesc, 2, String.serializer(), local2)
                        bitField0 = bitField0 or 4
                    }; 3 -> {
                        local3 = input.decodeNullableSerializableElement(serialDesc, 3, String.serializer(), local3)
                        bitField0 = bitField0 or 8
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Example: an input holding only environment gives bitField0 = 4, and the other three
        // values stay null.
        input.endStructure(serialDesc)
        // bitField0 marks which elements were read
        return ProfilingWsModel(bitField0, local0, local1, local2, local3, null)
    }

    override fun serialize(encoder: Encoder, value: ProfilingWsModel) {
        val serialDesc = this.descriptor
        val output = encoder.beginStructure(serialDesc)
        // The field writes happen in write$Self, inside the structure this method opens and
        // closes.
        ProfilingWsModel.`write$Self`(value, output, serialDesc)
        output.endStructure(serialDesc)
    }
}
