/*
 * Converts the fetched configuration response to and from a kotlinx.serialization format: a
 * timestamp string, an action object, a list of configurations and a polls object, each optional
 * and nullable. The list has no serializer named here. Its serializer is taken from entry 2 of the
 * model's `$childSerializers`, and the decoded value is cast to List<*>? because that entry's
 * element type is not known at this point. deserialize records the elements present in a four-bit
 * mask, which is passed with the values to the model's constructor.
 */
package app.ws.serializers

import com.dalrera.android.services.core.ws.model.ActionWsModel
import com.dalrera.android.services.core.ws.model.FetchConfV2WsModel
import com.dalrera.android.services.core.ws.model.PollsWsModel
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

object FetchConfV2Serializer : GeneratedSerializer<FetchConfV2WsModel> {

    /**
     * This order sets indexes 0 to 3 and bits 0x0001 to 0x0008. Changing it means changing the
     * when branches, the sequential path and childSerializers together.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(FetchConfV2WsModel::class.java.name, this, 4).apply {
        addElement("timestamp", isOptional = true)
        addElement("action", isOptional = true)
        addElement("configurations", isOptional = true)
        addElement("polls", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: FetchConfV2WsModel) {
        val output = encoder.beginStructure(descriptor)
        FetchConfV2WsModel.`write$Self$dalrera_services_core_release`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): FetchConfV2WsModel {
        // Bit n is set once element n has been decoded
        var bitMask0 = 0
        var timestamp: String? = null
        var action: ActionWsModel? = null
        var configurations: List<*>? = null
        var polls: PollsWsModel? = null

        var inputCurrent: Boolean
        decoder.beginStructure(descriptor).run {

            if (decodeSequentially()) {
                timestamp = decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
                action = decodeNullableSerializableElement(descriptor, 1, ActionWsModelSerializer, null)
                // `.value` reads the serializer held in that entry. The same entry is read in the
                // keyed branch and in childSerializers, which keeps all three consistent.
                configurations = decodeNullableSerializableElement(
                    descriptor,
                    2,
                    FetchConfV2WsModel.`$childSerializers`[2].value,
                    null
                ) as List<*>?
                polls = decodeNullableSerializableElement(descriptor, 3, PollsWsModelSerializer, null)
                // 0x000F sets bits 0 to 3, one per element, because sequential input holds all
                // four.
                bitMask0 = 0x000F
            } else {
                inputCurrent = true
                while (inputCurrent) {
                    // Unknown indexes throw UnknownFieldException, and a repeated key decodes
                    // again with the earlier value passed in. For example, input with only
                    // timestamp and polls gives the mask 0x0001 or 0x0008 = 0x0009.
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> inputCurrent = false
                        0 -> {
                            timestamp = decodeNullableSerializableElement(descriptor, 0, String.serializer(), timestamp)
                            bitMask0 = bitMask0 or 0x0001
                        }
                        1 -> {
                            action = decodeNullableSerializableElement(descriptor, 1, ActionWsModelSerializer, action)
                            bitMask0 = bitMask0 or 0x0002
                        }
                        2 -> {
                            configurations = decodeNullableSerializableElement(
                                descriptor,
                                2,
                                FetchConfV2WsModel.`$childSerializers`[2].value,
                                configurations
                            ) as List<*>?
                            bitMask0 = bitMask0 or 0x0004
                        }
                        3 -> {
                            polls = decodeNullableSerializableElement(descriptor, 3, PollsWsModelSerializer, polls)
                            bitMask0 = bitMask0 or 0x0008
                        }
                        else -> throw UnknownFieldException(index)
                    }

                }
            }

            endStructure(descriptor)
        }

        // An explicit null and an absent key both leave a field null, but only the explicit null
        // sets that field's bit in the mask.
        return FetchConfV2WsModel(bitMask0, timestamp, action, configurations, polls, null)
    }

    /**
     * Every entry is wrapped in nullable, matching the nullable decode calls above.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer().nullable,
            ActionWsModelSerializer.nullable,
            FetchConfV2WsModel.`$childSerializers`[2].value.nullable,
            PollsWsModelSerializer.nullable
        )
    }
}
