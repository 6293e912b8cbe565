/*
 * Converts a model with a single list element, applicationIdentities, to and from a
 * kotlinx.serialization format. The list serializer comes from entry 0 of the model's
 * `$childSerializers`. With only one element, deserialize keeps a 0-or-1 flag in place of a
 * multi-bit mask and passes it with the list to the model's constructor.
 */
package app.ws.serializers

import com.dalrera.android.services.core.ws.model.IdentitiesWsModel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object IdentitiesSerializer : GeneratedSerializer<IdentitiesWsModel> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(IdentitiesWsModel::class.java.name, this, 1).apply {
        addElement("applicationIdentities", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: IdentitiesWsModel) {
        val output = encoder.beginStructure(descriptor)
        IdentitiesWsModel.`write$Self$dalrera_services_core_release`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): IdentitiesWsModel {
        // Set to 1 once the single element has been decoded
        var seen = 0
        var applicationIdentities: List<*>? = null

        decoder.beginStructure(descriptor).run {

            // Sequential input always holds the element, so the flag is set to 1 straight away.
            if (decodeSequentially()) {
                applicationIdentities = decodeSerializableElement(
                    descriptor, 0,
                    IdentitiesWsModel.`$childSerializers`[0].value, null
                ) as List<*>
                seen = 1
            } else {
                // If the key is absent, DECODE_DONE arrives first. seen then stays 0 and
                // applicationIdentities stays null when the model is built.
                var inputCurrent = true
                while (inputCurrent) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> inputCurrent = false
                        0 -> {
                            // The serializer is not wrapped in nullable, so this element is not
                            // decoded as null. A repeated key decodes again with the earlier list
                            // passed as the previous value.
                            applicationIdentities = decodeSerializableElement(
                                descriptor,
                                index,
                                IdentitiesWsModel.`$childSerializers`[0].value,
                                applicationIdentities
                            ) as List<*>
                            seen = 1
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }

            endStructure(descriptor)
        }

        return IdentitiesWsModel(seen, applicationIdentities, null)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(IdentitiesWsModel.`$childSerializers`[0].value)
    }
}
