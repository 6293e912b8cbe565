/*
 * Converts a customer-info request to and from any kotlinx.serialization format as a structure of
 * five required elements: application, device, network, os and a list of strings. Decoding reads
 * each element through the nested model serializers in this package, or through the model's own
 * child-serializer table for the list. It records each element it reads as a bit in an int, then
 * hands the values and that mask to the model's constructor. Encoding runs the model's own
 * write$Self routine between beginStructure and endStructure. The element order in the descriptor,
 * in childSerializers and in both decode branches must stay identical, because the index is the
 * only link between them.
 */
package app.ws.serializers

import com.dalrera.android.services.core.ws.model.CustomerInfoV2ApplicationWsModel
import com.dalrera.android.services.core.ws.model.CustomerInfoV2DeviceWsModel
import com.dalrera.android.services.core.ws.model.CustomerInfoV2RequestWsModel
import com.dalrera.android.services.core.ws.model.NetworkWsModel
import com.dalrera.android.services.core.ws.model.OsWsModel
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object CustomerInfoV2RequestWsModelSerializer: GeneratedSerializer<CustomerInfoV2RequestWsModel> {

    /**
     * The count 5 must equal the number of addElement calls below. The false second argument marks
     * each element as not optional, so input is expected to carry all five.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dalrera.android.services.core.ws.model.CustomerInfoV2RequestWsModel", this, 5) .apply { 
        addElement("application", false)
        addElement("device", false)
        addElement("network", false)
        addElement("os", false)
        addElement("applicationIdentities", false)
    }


    /**
     * Array position i supplies the serializer for descriptor element i. Element 4 comes from the
     * model's shared lazy table instead of a serializer in this package.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(CustomerInfoV2ApplicationWsModelSerializer, CustomerInfoV2DeviceWsModelSerializer, NetworkWsModelSerializer, OsWsModelSerializer, CustomerInfoV2RequestWsModel.`$childSerializers`[4].value)

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): CustomerInfoV2RequestWsModel {
        val serialDesc = this.descriptor
        var bitField0 = 0
        val input = decoder.beginStructure(serialDesc)
        // The table is read once here so that both branches use the same list serializer for index
        // 4.
        val localDelegateSerializers = CustomerInfoV2RequestWsModel.`$childSerializers`
        var local0: CustomerInfoV2ApplicationWsModel? = null
        var local1: CustomerInfoV2DeviceWsModel? = null
        var local2: NetworkWsModel? = null
        var local3: OsWsModel? = null
        var local4: kotlin.collections.List<String>? = null

        // This is true only for formats that promise every element in index order, so this branch
        // reads elements 0 to 4 without asking for indices.
        if (input.decodeSequentially()) {
            local0 = input.decodeSerializableElement(serialDesc, 0, CustomerInfoV2ApplicationWsModelSerializer)
            bitField0 = bitField0 or 1
            local1 = input.decodeSerializableElement(serialDesc, 1, CustomerInfoV2DeviceWsModelSerializer)
            bitField0 = bitField0 or 2
            local2 = input.decodeSerializableElement(serialDesc, 2, NetworkWsModelSerializer)
            bitField0 = bitField0 or 4
            local3 = input.decodeSerializableElement(serialDesc, 3, OsWsModelSerializer)
            bitField0 = bitField0 or 8
            // The table entry is typed KSerializer<*>, so the decoded value is cast back to a list
            // of strings.
            local4 = input.decodeSerializableElement(serialDesc, 4, localDelegateSerializers[4].value) as kotlin.collections.List<String>?
            bitField0 = bitField0 or 16
        } else {
            var end = false
            while (!end) {
                // Formats that report indices may deliver elements in any order, repeat them or
                // skip them. The loop runs until DECODE_DONE, and an index outside 0..4 throws
                // UnknownFieldException.
                when (val index = input.decodeElementIndex(serialDesc)) {
                    CompositeDecoder.DECODE_DONE -> end = true
                    0 -> {
                        // Passing the earlier value lets the format merge a repeated key with what
                        // was already read. OR-ing the same bit a second time leaves the mask
                        // unchanged.
                        local0 = input.decodeSerializableElement(serialDesc, 0, CustomerInfoV2ApplicationWsModelSerializer, local0)
                        bitField0 = bitField0 or 1
                    }; 1 -> {
                        local1 = input.decodeSerializableElement(serialDesc, 1, CustomerInfoV2DeviceWsModelSerializer, local1)
                        bitField0 = bitField0 or 2
                    }; 2 -> {
                        local2 = input.decodeSerializableElement(serialDesc, 2, NetworkWsModelSerializer, local2)
                        bitField0 = bitField0 or 4
                    }; 3 -> {
                        local3 = input.decodeSerializableElement(serialDesc, 3, OsWsModelSerializer, local3)
                        bitField0 = bitField0 or 8
                    }; 4 -> {
                        local4 = input.decodeSerializableElement(serialDesc, 4, localDelegateSerializers[4].value, local4) as kotlin.collections.List<String>?
                        bitField0 = bitField0 or 16
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // This must follow the last element read so the format can finish the structure. Example:
        // an input holding only application and os yields bitField0 = 1 | 8 = 9.
        input.endStructure(serialDesc)
        // bitField0 marks which elements were read
        return CustomerInfoV2RequestWsModel(bitField0, local0, local1, local2, local3, local4, null)
    }

    override fun serialize(encoder: Encoder, value: CustomerInfoV2RequestWsModel) {
        val serialDesc = this.descriptor
        val output = encoder.beginStructure(serialDesc)
        // write$Self writes the fields into the structure opened above, so it must run between
        // beginStructure and endStructure.
        CustomerInfoV2RequestWsModel.`write$Self`(value, output, serialDesc)
        output.endStructure(serialDesc)
    }
}
