/*
 * Converts the push-info request to and from a kotlinx.serialization format as one object with
 * four required elements: application, device and os objects plus an applicationIdentities list.
 * The nested elements go through their own serializer objects, with PushInfoV2OsSerializer for os.
 * The list serializer comes from entry 3 of the model's `$childSerializers`, and its result is
 * cast to List<*>. deserialize marks each decoded element in a four-bit mask, which is passed with
 * the values to the model's constructor.
 */
package app.ws.serializers

import com.dalrera.android.services.core.ws.model.PushInfoV2ApplicationWsModel
import com.dalrera.android.services.core.ws.model.PushInfoV2DeviceWsModel
import com.dalrera.android.services.core.ws.model.PushInfoV2OsWsModel
import com.dalrera.android.services.core.ws.model.PushInfoV2RequestWsModel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object PushInfoV2RequestSerializer : GeneratedSerializer<PushInfoV2RequestWsModel> {

    /**
     * Element order fixes indexes 0 to 3, and the mask bits, the when branches and
     * childSerializers all follow it.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(PushInfoV2RequestWsModel::class.java.name, this, 4).apply {
        addElement("application", isOptional = false)
        addElement("device", isOptional = false)
        addElement("os", isOptional = false)
        addElement("applicationIdentities", isOptional = false)
    }

    override fun serialize(encoder: Encoder, value: PushInfoV2RequestWsModel) {
        val output = encoder.beginStructure(descriptor)
        PushInfoV2RequestWsModel.`write$Self$dalrera_services_core_release`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): PushInfoV2RequestWsModel {
        // Bit n is set once element n has been decoded
        var seen = 0
        var application: PushInfoV2ApplicationWsModel? = null
        var device: PushInfoV2DeviceWsModel? = null
        var os: PushInfoV2OsWsModel? = null
        var applicationIdentities: List<*>? = null

        var inputCurrent: Boolean
        decoder.beginStructure(descriptor).run {

            if (decodeSequentially()) {
                // All four use decodeSerializableElement with non-nullable serializers, so none is
                // decoded as null.
                application = decodeSerializableElement(descriptor, 0, PushInfoV2ApplicationWsModelSerializer, null)
                device = decodeSerializableElement(descriptor, 1, PushInfoV2DeviceWsModelSerializer, null)
                os = decodeSerializableElement(descriptor, 2, PushInfoV2OsSerializer, null)
                applicationIdentities =
                    decodeSerializableElement(descriptor, 3, PushInfoV2RequestWsModel.`$childSerializers`[3].value, null) as List<*>
                // 0x0000000F is bits 0 to 3, because sequential input carries every element.
                seen = 0x0000000F
            } else {
                inputCurrent = true
                while (inputCurrent) {
                    // Keyed input may skip elements. With only application and os, the mask is
                    // 0x00000001 or 0x00000004 = 0x00000005, and device and applicationIdentities
                    // reach the model as null.
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> inputCurrent = false
                        0 -> {
                            application = decodeSerializableElement(descriptor, 0, PushInfoV2ApplicationWsModelSerializer, application)
                            seen = seen or 0x00000001
                        }
                        1 -> {
                            device = decodeSerializableElement(descriptor, 1, PushInfoV2DeviceWsModelSerializer, device)
                            seen = seen or 0x00000002
                        }
                        2 -> {
                            os = decodeSerializableElement(descriptor, 2, PushInfoV2OsSerializer, os)
                            seen = seen or 0x00000004
                        }
                        3 -> {
                            // The same `$childSerializers` entry is used here, in the sequential
                            // path and in childSerializers. For a repeated key, the earlier list
                            // is passed in as the previous value.
                            applicationIdentities = decodeSerializableElement(
                                descriptor,
                                3,
                                PushInfoV2RequestWsModel.`$childSerializers`[3].value,
                                applicationIdentities
                            ) as List<*>
                            seen = seen or 0x00000008
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            endStructure(descriptor)
        }

        return PushInfoV2RequestWsModel(
            seen,
            application,
            device,
            os,
            applicationIdentities,
            null
        )
    }

    /**
     * No entry is wrapped in nullable, in line with all four elements being required.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            PushInfoV2ApplicationWsModelSerializer,
            PushInfoV2DeviceWsModelSerializer,
            PushInfoV2OsSerializer,
            PushInfoV2RequestWsModel.`$childSerializers`[3].value
        )
    }
}
