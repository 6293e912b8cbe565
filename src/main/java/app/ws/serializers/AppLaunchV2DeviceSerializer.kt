/*
 * Converts the device part of an app-launch request to and from any kotlinx.serialization format,
 * using three nullable string elements: id, name and manufacturer. The descriptor fixes the
 * element names and indexes. serialize hands field writing to the model. deserialize reads
 * elements either in fixed order or by index, records each one seen in a bit mask, and builds the
 * model from the values plus that mask. AppLaunchV2RequestSerializer uses this object for its
 * element 1, so its element order is part of that request's shape too.
 */
package app.ws.serializers

import com.dalrera.android.services.core.ws.model.AppLaunchV2DeviceWsModel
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

object AppLaunchV2DeviceSerializer : GeneratedSerializer<AppLaunchV2DeviceWsModel> {

    /**
     * Element indexes come from the order of the addElement calls (id 0, name 1, manufacturer 2).
     * They must match the bit positions in deserialize and the order in childSerializers. All
     * three are optional, so a format may leave any of them out.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(AppLaunchV2DeviceWsModel::class.java.name, this, 3).apply {
        addElement("id", isOptional = true)
        addElement("name", isOptional = true)
        addElement("manufacturer", isOptional = true)
    }

    /**
     * Field writing is left to the model's write$Self$dalrera_services_core_release, bracketed by
     * beginStructure and endStructure so the format sees one object.
     */
    override fun serialize(encoder: Encoder, value: AppLaunchV2DeviceWsModel) {
        val output = encoder.beginStructure(descriptor)
        AppLaunchV2DeviceWsModel.`write$Self$dalrera_services_core_release`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): AppLaunchV2DeviceWsModel {
        // Bit n is set once element n has been decoded
        var bitMask0 = 0
        var id: String? = null
        var name: String? = null
        var manufacturer: String? = null

        var inputCurrent: Boolean
        decoder.beginStructure(descriptor).run {
            // A sequential decoder reads all three elements in declared order without keys, so
            // every bit is set at once: 0x0007 is bits 0, 1 and 2.
            if (decodeSequentially()) {
                id = decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
                name = decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
                manufacturer = decodeNullableSerializableElement(descriptor, 2, String.serializer(), null)
                bitMask0 = 0x0007
            } else {
                inputCurrent = true
                while (inputCurrent) {
                    // Keys may arrive in any order. An index outside 0 to 2 throws
                    // UnknownFieldException. A repeated key decodes again with the earlier value
                    // passed as the previous value, and sets the same bit again.
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> inputCurrent = false
                        0 -> {
                            id = decodeNullableSerializableElement(descriptor, 0, String.serializer(), id)
                            bitMask0 = bitMask0 or 0x0001
                        }
                        1 -> {
                            name = decodeNullableSerializableElement(descriptor, 1, String.serializer(), name)
                            bitMask0 = bitMask0 or 0x0002
                        }
                        2 -> {
                            manufacturer =
                                decodeNullableSerializableElement(descriptor, 2, String.serializer(), manufacturer)
                            bitMask0 = bitMask0 or 0x0004
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            endStructure(descriptor)
        }

        // Absent elements stay null and keep their bit clear; for input holding only name, the
        // mask is 0x0002.
        return AppLaunchV2DeviceWsModel(
            bitMask0,
            id,
            name,
            manufacturer,
            null
        )
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer().nullable, String.serializer().nullable, String.serializer().nullable)
    }
}
