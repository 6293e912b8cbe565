/*
 * Converts one push identity, made of a type string, a value string and a targetedPushConsent
 * flag, to and from a kotlinx.serialization format. All three elements are required. They are read
 * with the primitive string and boolean decode calls rather than through nested serializers.
 * deserialize marks each decoded element in a three-bit mask and hands the mask and values to the
 * model's constructor.
 */
package app.ws.serializers

import com.dalrera.android.services.core.ws.model.PushInfoV2IdentityWsModel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object PushInfoV2IdentitySerializer : GeneratedSerializer<PushInfoV2IdentityWsModel> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(PushInfoV2IdentityWsModel::class.java.name, this, 3).apply {
        addElement("type", isOptional = false)
        addElement("value", isOptional = false)
        addElement("targetedPushConsent", isOptional = false)
    }

    override fun serialize(encoder: Encoder, value: PushInfoV2IdentityWsModel) {
        val output = encoder.beginStructure(descriptor)
        PushInfoV2IdentityWsModel.`write$Self$dalrera_services_core_release`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): PushInfoV2IdentityWsModel {
        // Bit n is set once element n has been decoded
        var seen = 0
        var type: String? = null
        var value: String? = null
        // This starts false so the Boolean has a value even when the key is missing. The bit
        // 0x0004 then stays clear, recording that the flag was not read.
        var targetedPushConsent = false

        var inputCurrent: Boolean
        decoder.beginStructure(descriptor).run {

            if (decodeSequentially()) {
                type = decodeStringElement(descriptor, 0)
                value = decodeStringElement(descriptor, 1)
                targetedPushConsent = decodeBooleanElement(descriptor, 2)
                // 0x0007 sets bits 0 to 2 because sequential input holds all three elements.
                seen = 0x0007
            } else {
                inputCurrent = true
                while (inputCurrent) {
                    // Input carrying type and value but no targetedPushConsent ends with the mask
                    // 0x0003. An index outside 0 to 2 throws UnknownFieldException.
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> inputCurrent = false
                        0 -> {
                            type = decodeStringElement(descriptor, index)
                            seen = seen or 0x0001
                        }
                        1 -> {
                            value = decodeStringElement(descriptor, index)
                            seen = seen or 0x0002
                        }
                        2 -> {
                            targetedPushConsent = decodeBooleanElement(descriptor, index)
                            seen = seen or 0x0004
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }

            endStructure(descriptor)
        }

        return PushInfoV2IdentityWsModel(
            seen,
            type,
            value,
            targetedPushConsent,
            null
        )
    }

    /**
     * These are plain, non-nullable serializers in descriptor order, matching the primitive decode
     * calls.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), String.serializer(), Boolean.serializer())
    }
}
