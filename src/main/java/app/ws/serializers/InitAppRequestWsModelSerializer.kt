/*
 * Converts InitAppRequestWsModel, a seven-element request object, with kotlinx.serialization. A
 * timestamp string and the device, os, application and network objects are required and decoded
 * without null support, while referrer and installReferrer are optional and nullable. Each nested
 * object goes through its own serializer, ApplicationWsModelSerializer among them, so decoding
 * recurses into those structures, and an exception thrown there propagates out of deserialize. The
 * collected values and a presence mask go to the model's constructor, and writing is handed to
 * InitAppRequestWsModel.write$Self.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ws.serializers

import com.dalrera.android.services.core.ws.model.ApplicationWsModel
import com.dalrera.android.services.core.ws.model.DeviceWsModel
import com.dalrera.android.services.core.ws.model.InitAppRequestWsModel
import com.dalrera.android.services.core.ws.model.InstallReferrerWsModel
import com.dalrera.android.services.core.ws.model.NetworkWsModel
import com.dalrera.android.services.core.ws.model.OsWsModel
import com.dalrera.android.services.core.ws.model.ReferrerWsModel
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object InitAppRequestWsModelSerializer : GeneratedSerializer<InitAppRequestWsModel> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.dalrera.android.services.core.ws.model.InitAppRequestWsModel", this, 7).apply {

            // The false flag marks ts through network as required in the descriptor. Only referrer
            // and installReferrer, at indices 5 and 6, may be omitted.
            addElement("ts", false)
            addElement("device", false)
            addElement("os", false)
            addElement("application", false)
            addElement("network", false)
            addElement("referrer", true)
            addElement("installReferrer",true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Only the last two serializers are nullable, matching the optional elements. The order
        // must stay aligned with the descriptor indices.
        return arrayOf(StringSerializer, DeviceWsModelSerializer, OsWsModelSerializer, ApplicationWsModelSerializer, NetworkWsModelSerializer, ReferrerWsModelSerializer.nullable, InstallReferrerWsModelSerializer.nullable)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): InitAppRequestWsModel {
        val input = decoder.beginStructure(descriptor)
        // bit mask of the elements that were present in the input
        var seen: Int
        var ts: String? = null
        var device: DeviceWsModel? = null
        var os: OsWsModel? = null
        var application: ApplicationWsModel? = null
        var network:  NetworkWsModel? = null
        var referrer: ReferrerWsModel? = null
        var installReferrer: InstallReferrerWsModel? = null
        // A sequential read takes every element once, in order, whether required or optional, and
        // sets seen to 127.
        if (input.decodeSequentially()) { // all inputs are decoded in sequence
            ts = input.decodeStringElement(descriptor, 0)
            device = input.decodeSerializableElement(descriptor, 1, DeviceWsModelSerializer)
            os = input.decodeSerializableElement(descriptor, 2, OsWsModelSerializer)
            application = input.decodeSerializableElement(descriptor, 3, ApplicationWsModelSerializer)
            network = input.decodeSerializableElement(descriptor, 4, NetworkWsModelSerializer)
            // Indices 5 and 6 use the nullable decode, so an explicit null referrer or
            // installReferrer is valid input.
            referrer = input.decodeNullableSerializableElement(descriptor, 5, ReferrerWsModelSerializer)
            installReferrer = input.decodeNullableSerializableElement(descriptor, 6, InstallReferrerWsModelSerializer)
            seen = 127
        } else {
            seen = 0
            // Elements can arrive out of order. ts and the four nested objects use non-null decode
            // calls, and a missing one leaves its variable null and its bit clear. For example,
            // input with only ts, device and network gives seen = 1 or 2 or 0x10 = 19.
            loop@ while (true) {
                when (val i = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        ts = input.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        device = input.decodeSerializableElement(descriptor, 1, DeviceWsModelSerializer, device)
                        seen = seen or 2
                    }
                    2 -> {
                        os = input.decodeSerializableElement(descriptor, 2, OsWsModelSerializer, os)
                        seen = seen or 4
                    }
                    3 -> {
                        // application is parsed by ApplicationWsModelSerializer, which builds its
                        // own presence mask for the nested object. The current value is passed as
                        // the previous one.
                        application = input.decodeSerializableElement(descriptor, 3, ApplicationWsModelSerializer, application)
                        seen = seen or 8
                    }
                    4 -> {
                        network = input.decodeSerializableElement(descriptor, 4, NetworkWsModelSerializer, network)
                        seen = seen or 0x10
                    }
                    5 -> {
                        referrer = input.decodeNullableSerializableElement(descriptor, 5, ReferrerWsModelSerializer, referrer)
                        seen = seen or 0x20
                    }
                    6 -> {
                        installReferrer = input.decodeNullableSerializableElement(descriptor, 6, InstallReferrerWsModelSerializer, installReferrer)
                        seen = seen or 0x40
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        input.endStructure(descriptor)

        // Required elements that were absent reach the constructor as null with their bits clear,
        // so the mask shows which of them are missing.
        return InitAppRequestWsModel(seen, ts, device, os, application, network, referrer,installReferrer, null )
    }
    
    /**
     * write$Self receives the open encoder and this descriptor, so each nested object is written
     * under the same index it is read from.
     */
    override fun serialize(encoder: Encoder, value: InitAppRequestWsModel) {
        val s = encoder.beginStructure(descriptor)
        InitAppRequestWsModel.`write$Self`(value, s, descriptor)
        s.endStructure(descriptor)
    }
}
