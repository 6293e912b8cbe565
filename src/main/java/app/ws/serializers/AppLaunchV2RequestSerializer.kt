/*
 * Converts the app-launch request to and from a kotlinx.serialization format as one object holding
 * six nested objects. Application, device, network and os are required; referrer and
 * installReferrer are optional and nullable. Each element is handed to its own serializer object,
 * with AppLaunchV2DeviceSerializer for the device, so decoding recurses into those objects inside
 * this structure. deserialize tracks which elements arrived in a six-bit mask, which goes with the
 * values into the model's constructor. serialize delegates field writing to the model between
 * beginStructure and endStructure.
 */
package app.ws.serializers

import com.dalrera.android.services.core.ws.model.AppLaunchV2ApplicationWsModel
import com.dalrera.android.services.core.ws.model.AppLaunchV2DeviceWsModel
import com.dalrera.android.services.core.ws.model.AppLaunchV2RequestWsModel
import com.dalrera.android.services.core.ws.model.InstallReferrerWsModel
import com.dalrera.android.services.core.ws.model.NetworkWsModel
import com.dalrera.android.services.core.ws.model.OsWsModel
import com.dalrera.android.services.core.ws.model.ReferrerWsModel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object AppLaunchV2RequestSerializer : GeneratedSerializer<AppLaunchV2RequestWsModel> {

    /**
     * The four required elements come first and take indexes 0 to 3. The bit for index n is 1 shl
     * n, so installReferrer at index 5 maps to 0x0020.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(AppLaunchV2RequestWsModel::class.java.name, this, 6).apply {
        addElement("application", isOptional = false)
        addElement("device", isOptional = false)
        addElement("network", isOptional = false)
        addElement("os", isOptional = false)
        addElement("referrer", isOptional = true)
        addElement("installReferrer", isOptional = true)
    }

    /**
     * endStructure closes the object that beginStructure opened, after the model has written every
     * field.
     */
    override fun serialize(encoder: Encoder, value: AppLaunchV2RequestWsModel) {
        val output = encoder.beginStructure(descriptor)
        AppLaunchV2RequestWsModel.`write$Self$dalrera_services_core_release`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): AppLaunchV2RequestWsModel {
        // Bit n is set once element n has been decoded
        var bitMask0 = 0
        var application: AppLaunchV2ApplicationWsModel? = null
        var device: AppLaunchV2DeviceWsModel? = null
        var network: NetworkWsModel? = null
        var os: OsWsModel? = null
        var referrer: ReferrerWsModel? = null
        var installReferrer: InstallReferrerWsModel? = null

        var inputCurrent: Boolean
        decoder.beginStructure(descriptor).run {
            if (decodeSequentially()) {
                // Required elements use decodeSerializableElement with non-nullable serializers.
                // The optional ones at indexes 4 and 5 use the nullable form, so an explicit null
                // is accepted there.
                application = decodeSerializableElement(descriptor, 0, AppLaunchV2ApplicationWsModelSerializer, null)
                device = decodeSerializableElement(descriptor, 1, AppLaunchV2DeviceSerializer, null)
                network = decodeSerializableElement(descriptor, 2, NetworkWsModelSerializer, null)
                os = decodeSerializableElement(descriptor, 3, OsWsModelSerializer, null)
                referrer = decodeNullableSerializableElement(descriptor, 4, ReferrerWsModelSerializer, null)
                installReferrer =
                    decodeNullableSerializableElement(descriptor, 5, InstallReferrerWsModelSerializer, null)
                // All six bits, 0 to 5, are set because sequential decoding reads every element.
                bitMask0 = 0x003F
            } else {
                inputCurrent = true
                while (inputCurrent) {
                    // Here an element can be skipped. For example, input with only application and
                    // os gives the mask 0x0001 or 0x0008 = 0x0009, and leaves device, network,
                    // referrer and installReferrer null when the model is built.
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> inputCurrent = false
                        0 -> {
                            application = decodeSerializableElement(descriptor, 0, AppLaunchV2ApplicationWsModelSerializer, application)
                            bitMask0 = bitMask0 or 0x0001
                        }
                        1 -> {
                            device = decodeSerializableElement(descriptor, 1, AppLaunchV2DeviceSerializer, device)
                            bitMask0 = bitMask0 or 0x0002
                        }
                        2 -> {
                            network = decodeSerializableElement(descriptor, 2, NetworkWsModelSerializer, network)
                            bitMask0 = bitMask0 or 0x0004
                        }
                        3 -> {
                            os = decodeSerializableElement(descriptor, 3, OsWsModelSerializer, os)
                            bitMask0 = bitMask0 or 0x0008
                        }
                        4 -> {
                            referrer = decodeNullableSerializableElement(descriptor, 4, ReferrerWsModelSerializer, referrer)
                            bitMask0 = bitMask0 or 0x0010
                        }
                        5 -> {
                            installReferrer =
                                decodeNullableSerializableElement(descriptor, 5, InstallReferrerWsModelSerializer, installReferrer)
                            bitMask0 = bitMask0 or 0x0020
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            endStructure(descriptor)
        }

        // The mask and all six values, including nulls for skipped elements, are passed in
        // descriptor order.
        return AppLaunchV2RequestWsModel(
            bitMask0,
            application,
            device,
            network,
            os,
            referrer,
            installReferrer,
            null
        )

    }

    /**
     * The order must match the descriptor. Only the two optional elements are wrapped in nullable,
     * mirroring which decode calls accept null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            AppLaunchV2ApplicationWsModelSerializer,
            AppLaunchV2DeviceSerializer,
            NetworkWsModelSerializer,
            OsWsModelSerializer,
            ReferrerWsModelSerializer.nullable,
            InstallReferrerWsModelSerializer.nullable
        )
    }
}
