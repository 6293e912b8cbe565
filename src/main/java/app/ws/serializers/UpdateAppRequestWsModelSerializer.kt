/*
 * Converts an app-update request to and from kotlinx.serialization. The request has six required
 * elements: a string, then device, os, application, network and identities objects. Decoding reads
 * the string directly and each nested object through its own serializer from this package, setting
 * bit 2^i for each element read. It then passes the mask and the values to the model constructor.
 * Encoding wraps the model's write$Self in beginStructure and endStructure. Every element is
 * flagged required, so an input carrying all six produces bitField0 = 63, and a smaller mask shows
 * which ones were absent.
 */
package app.ws.serializers

import com.dalrera.android.services.core.ws.model.ApplicationWsModel
import com.dalrera.android.services.core.ws.model.DeviceWsModel
import com.dalrera.android.services.core.ws.model.IdentitiesWsModel
import com.dalrera.android.services.core.ws.model.NetworkWsModel
import com.dalrera.android.services.core.ws.model.OsWsModel
import com.dalrera.android.services.core.ws.model.UpdateAppRequestWsModel
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object UpdateAppRequestWsModelSerializer: GeneratedSerializer<UpdateAppRequestWsModel> {

    /**
     * There are six elements, all flagged required by false, and the count 6 must match the
     * addElement calls.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dalrera.android.services.core.ws.model.UpdateAppRequestWsModel", this, 6) .apply {
        addElement("ts", false)
        addElement("device", false)
        addElement("os", false)
        addElement("application", false)
        addElement("network", false)
        addElement("identities", false)
    }


    /**
     * Serializer order must match the descriptor. Index 0 is a plain non-null string, and index 5
     * uses IdentitiesSerializer, which decodes into IdentitiesWsModel.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(String.serializer(), DeviceWsModelSerializer, OsWsModelSerializer, ApplicationWsModelSerializer, NetworkWsModelSerializer, IdentitiesSerializer)

    override fun deserialize(decoder: Decoder): UpdateAppRequestWsModel {
        val serialDesc = this.descriptor
        var bitField0 = 0
        val input = decoder.beginStructure(serialDesc)
        // The locals start as null. A required element missing from the input stays null and its
        // bit stays clear.
        var local0: kotlin.String? = null
        var local1: DeviceWsModel? = null
        var local2: OsWsModel? = null
        var local3: ApplicationWsModel? = null
        var local4: NetworkWsModel? = null
        var local5: IdentitiesWsModel? = null

        // Sequential formats supply all six elements in order, with no index lookup.
        if (input.decodeSequentially()) {
            // The string element goes through the primitive decodeStringElement, which returns a
            // non-null String.
            local0 = input.decodeStringElement(serialDesc, 0)
            bitField0 = bitField0 or 1
            local1 = input.decodeSerializableElement(serialDesc, 1, DeviceWsModelSerializer)
            bitField0 = bitField0 or 2
            local2 = input.decodeSerializableElement(serialDesc, 2, OsWsModelSerializer)
            bitField0 = bitField0 or 4
            local3 = input.decodeSerializableElement(serialDesc, 3, ApplicationWsModelSerializer)
            bitField0 = bitField0 or 8
            local4 = input.decodeSerializableElement(serialDesc, 4, NetworkWsModelSerializer)
            bitField0 = bitField0 or 16
            local5 = input.decodeSerializableElement(serialDesc, 5, IdentitiesSerializer)
            bitField0 = bitField0 or 32
        } else {
            var end = false
            while (!end) {
                // Any index beyond 5 throws UnknownFieldException, and DECODE_DONE ends the loop.
                when (val index = input.decodeElementIndex(serialDesc)) {
                    CompositeDecoder.DECODE_DONE -> end = true
                    0 -> {
                        local0 = input.decodeStringElement(serialDesc, 0)
                        bitField0 = bitField0 or 1
                    }; 1 -> {
                        // Passing the earlier object lets the format merge a repeated key, and the
                        // bit is only OR-ed again.
                        local1 = input.decodeSerializableElement(serialDesc, 1, DeviceWsModelSerializer, local1)
                        bitField0 = bitField0 or 2
                    }; 2 -> {
                        local2 = input.decodeSerializableElement(serialDesc, 2, OsWsModelSerializer, local2)
                        bitField0 = bitField0 or 4
                    }; 3 -> {
                        local3 = input.decodeSerializableElement(serialDesc, 3, ApplicationWsModelSerializer, local3)
                        bitField0 = bitField0 or 8
                    }; 4 -> {
                        local4 = input.decodeSerializableElement(serialDesc, 4, NetworkWsModelSerializer, local4)
                        bitField0 = bitField0 or 16
                    }; 5 -> {
                        local5 = input.decodeSerializableElement(serialDesc, 5, IdentitiesSerializer, local5)
                        bitField0 = bitField0 or 32
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Example: an input lacking network gives bitField0 = 63 − 16 = 47.
        input.endStructure(serialDesc)
        // bitField0 marks which elements were read
        return UpdateAppRequestWsModel(bitField0, local0, local1, local2, local3, local4, local5, null)
    }

    override fun serialize(encoder: Encoder, value: UpdateAppRequestWsModel) {
        val serialDesc = this.descriptor
        val output = encoder.beginStructure(serialDesc)
        // write$Self writes the six fields into the structure opened above, and endStructure must
        // come after it.
        UpdateAppRequestWsModel.`write$Self`(value, output, serialDesc)
        output.endStructure(serialDesc)
    }
}
