/*
 * Converts push-registration application data to and from kotlinx.serialization. The data is two
 * required non-null strings followed by two optional nullable strings. Required elements are read
 * with decodeStringElement and optional ones through the nullable wrapper. Each read sets bit 2^i
 * in bitField0, and then the mask and the four values go to the model constructor. Encoding runs
 * the model's write$Self between beginStructure and endStructure.
 */
package app.ws.serializers

import com.dalrera.android.services.core.ws.model.PushInfoV2ApplicationWsModel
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
object PushInfoV2ApplicationWsModelSerializer: GeneratedSerializer<PushInfoV2ApplicationWsModel> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dalrera.android.services.core.ws.model.PushInfoV2ApplicationWsModel", this, 4) .apply {
        // false makes id and versionName required, while pushConnector and pushToken below are
        // flagged optional.
        addElement("id", false)
        addElement("versionName", false)
        addElement("pushConnector", true)
        addElement("pushToken", true)
    }


    /**
     * Entries 0 and 1 are plain string serializers and do not accept null. Entries 2 and 3 are
     * nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(String.serializer(), String.serializer(), String.serializer().nullable, String.serializer().nullable)

    override fun deserialize(decoder: Decoder): PushInfoV2ApplicationWsModel {
        val serialDesc = this.descriptor
        var bitField0 = 0
        val input = decoder.beginStructure(serialDesc)
        // local0 and local1 are nullable only so they can start empty. If the input lacks them,
        // they reach the constructor as null with bits 1 and 2 clear.
        var local0: kotlin.String? = null
        var local1: kotlin.String? = null
        var local2: kotlin.String? = null
        var local3: kotlin.String? = null

        if (input.decodeSequentially()) {
            // decodeStringElement returns a non-null primitive string and takes no earlier value,
            // so a repeated key simply overwrites.
            local0 = input.decodeStringElement(serialDesc, 0)
            bitField0 = bitField0 or 1
            local1 = input.decodeStringElement(serialDesc, 1)
            bitField0 = bitField0 or 2
            local2 = input.decodeNullableSerializableElement(serialDesc, 2, String.serializer())
            bitField0 = bitField0 or 4
            local3 = input.decodeNullableSerializableElement(serialDesc, 3, String.serializer())
            bitField0 = bitField0 or 8
        } else {
            var end = false
            while (!end) {
                when (val index = input.decodeElementIndex(serialDesc)) {
                    CompositeDecoder.DECODE_DONE -> end = true
                    0 -> {
                        local0 = input.decodeStringElement(serialDesc, 0)
                        bitField0 = bitField0 or 1
                    }; 1 -> {
                        local1 = input.decodeStringElement(serialDesc, 1)
                        bitField0 = bitField0 or 2
                    }; 2 -> {
                        // The earlier value is passed in case a key repeats. The bit is set even
                        // when the decoded value is null.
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
        // Example: with id, versionName and pushToken present, bitField0 = 1 | 2 | 8 = 11, and
        // pushConnector stays null.
        input.endStructure(serialDesc)
        // bitField0 marks which elements were read
        return PushInfoV2ApplicationWsModel(bitField0, local0, local1, local2, local3, null)
    }

    override fun serialize(encoder: Encoder, value: PushInfoV2ApplicationWsModel) {
        val serialDesc = this.descriptor
        val output = encoder.beginStructure(serialDesc)
        PushInfoV2ApplicationWsModel.`write$Self`(value, output, serialDesc)
        output.endStructure(serialDesc)
    }
}
