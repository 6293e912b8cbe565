/*
 * Converts a device description to and from a kotlinx.serialization structure. The description has
 * twelve optional, nullable fields: nine strings and three longs. Decoding keeps one nullable
 * local per element and sets bit 2^i in bitField0 when element i is read, then passes the mask and
 * all twelve values to the model constructor. An element the input omits stays null and its bit
 * stays clear. Encoding delegates the field writes to the model's write$Self between
 * beginStructure and endStructure. Four places share the element positions: the descriptor,
 * childSerializers, the sequential reads and the when branches. Adding or moving a field means
 * changing all four together.
 */
package app.ws.serializers

import com.dalrera.android.services.core.ws.model.DeviceWsModel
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
object DeviceWsModelSerializer: GeneratedSerializer<DeviceWsModel> {

    /**
     * The count 12 must match the twelve addElement calls below. The true argument marks each
     * element as optional, so input may leave any of them out.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dalrera.android.services.core.ws.model.DeviceWsModel", this, 12) .apply {
        addElement("id", true)
        addElement("name", true)
        addElement("manufacturer", true)
        addElement("lastReboot", true)
        addElement("version", true)
        addElement("device", true)
        // Elements 6, 8 and 9 (ramInMb, totalSpaceInMb, freeSpaceInMb) are longs, and every other
        // element is a string.
        addElement("ramInMb", true)
        addElement("processor", true)
        addElement("totalSpaceInMb", true)
        addElement("freeSpaceInMb", true)
        addElement("playServicesVersion", true)
        addElement("playServicesInstallDate", true)
    }


    /**
     * Each entry is wrapped in nullable, so every element accepts an explicit null. Positions 6, 8
     * and 9 hold Long serializers to match the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, Long.serializer().nullable, String.serializer().nullable, Long.serializer().nullable, Long.serializer().nullable, String.serializer().nullable, String.serializer().nullable)

    override fun deserialize(decoder: Decoder): DeviceWsModel {
        val serialDesc = this.descriptor
        var bitField0 = 0
        val input = decoder.beginStructure(serialDesc)
        // All locals start as null, so an omitted element reaches the constructor as null.
        var local0: kotlin.String? = null
        var local1: kotlin.String? = null
        var local2: kotlin.String? = null
        var local3: kotlin.String? = null
        var local4: kotlin.String? = null
        var local5: kotlin.String? = null
        var local6: kotlin.Long? = null
        var local7: kotlin.String? = null
        var local8: kotlin.Long? = null
        var local9: kotlin.Long? = null
        var local10: kotlin.String? = null
        var local11: kotlin.String? = null

        // Sequential formats deliver all twelve elements in order. This branch reads indices 0
        // through 11 and ends with bitField0 = 4095, meaning all twelve bits are set.
        if (input.decodeSequentially()) {
            // decodeNullableSerializableElement accepts a null marker in the input and otherwise
            // delegates to the given non-null String serializer.
            local0 = input.decodeNullableSerializableElement(serialDesc, 0, String.serializer())
            bitField0 = bitField0 or 1
            local1 = input.decodeNullableSerializableElement(serialDesc, 1, String.serializer())
            bitField0 = bitField0 or 2
            local2 = input.decodeNullableSerializableElement(serialDesc, 2, String.serializer())
            bitField0 = bitField0 or 4
            local3 = input.decodeNullableSerializableElement(serialDesc, 3, String.serializer())
            bitField0 = bitField0 or 8
            local4 = input.decodeNullableSerializableElement(serialDesc, 4, String.serializer())
            bitField0 = bitField0 or 16
            local5 = input.decodeNullableSerializableElement(serialDesc, 5, String.serializer())
            bitField0 = bitField0 or 32
            // Index 6 switches to the Long serializer, and its type must match entry 6 of
            // childSerializers and the type of local6.
            local6 = input.decodeNullableSerializableElement(serialDesc, 6, Long.serializer())
            bitField0 = bitField0 or 64
            local7 = input.decodeNullableSerializableElement(serialDesc, 7, String.serializer())
            bitField0 = bitField0 or 128
            local8 = input.decodeNullableSerializableElement(serialDesc, 8, Long.serializer())
            bitField0 = bitField0 or 256
            local9 = input.decodeNullableSerializableElement(serialDesc, 9, Long.serializer())
            bitField0 = bitField0 or 512
            local10 = input.decodeNullableSerializableElement(serialDesc, 10, String.serializer())
            bitField0 = bitField0 or 1024
            local11 = input.decodeNullableSerializableElement(serialDesc, 11, String.serializer())
            bitField0 = bitField0 or 2048
        } else {
            var end = false
            while (!end) {
                // Formats that report indices hand them over one at a time. DECODE_DONE ends the
                // loop, and any index outside 0..11 throws UnknownFieldException.
                when (val index = input.decodeElementIndex(serialDesc)) {
                    CompositeDecoder.DECODE_DONE -> end = true
                    0 -> {
                        // The earlier value is passed in case a key repeats, and the bit stays set
                        // either way.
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
                    }; 4 -> {
                        local4 = input.decodeNullableSerializableElement(serialDesc, 4, String.serializer(), local4)
                        bitField0 = bitField0 or 16
                    }; 5 -> {
                        local5 = input.decodeNullableSerializableElement(serialDesc, 5, String.serializer(), local5)
                        bitField0 = bitField0 or 32
                    }; 6 -> {
                        // Indices 6, 8 and 9 use the Long serializer in both branches, so they
                        // must change together with childSerializers.
                        local6 = input.decodeNullableSerializableElement(serialDesc, 6, Long.serializer(), local6)
                        bitField0 = bitField0 or 64
                    }; 7 -> {
                        local7 = input.decodeNullableSerializableElement(serialDesc, 7, String.serializer(), local7)
                        bitField0 = bitField0 or 128
                    }; 8 -> {
                        local8 = input.decodeNullableSerializableElement(serialDesc, 8, Long.serializer(), local8)
                        bitField0 = bitField0 or 256
                    }; 9 -> {
                        local9 = input.decodeNullableSerializableElement(serialDesc, 9, Long.serializer(), local9)
                        bitField0 = bitField0 or 512
                    }; 10 -> {
                        local10 = input.decodeNullableSerializableElement(serialDesc, 10, String.serializer(), local10)
                        bitField0 = bitField0 or 1024
                    }; 11 -> {
                        local11 = input.decodeNullableSerializableElement(serialDesc, 11, String.serializer(), local11)
                        bitField0 = bitField0 or 2048
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Worked example: an input with only name and ramInMb gives bitField0 = 2 | 64 = 66, and
        // the other ten slots stay null.
        input.endStructure(serialDesc)
        // bitField0 marks which elements were read
        return DeviceWsModel(bitField0, local0, local1, local2, local3, local4, local5, local6, local7, local8, local9, local10, local11, null)
    }

    override fun serialize(encoder: Encoder, value: DeviceWsModel) {
        val serialDesc = this.descriptor
        val output = encoder.beginStructure(serialDesc)
        // write$Self writes the model's fields into the structure opened above, and endStructure
        // must follow it.
        DeviceWsModel.`write$Self`(value, output, serialDesc)
        output.endStructure(serialDesc)
    }
}
