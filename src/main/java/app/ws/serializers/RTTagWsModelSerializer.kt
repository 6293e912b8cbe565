/*
 * Converts RTTagWsModel, a fourteen-element record, with kotlinx.serialization. It holds strings
 * such as ts and sessionId, an Int duration, a key–value map named kv and a nested network object.
 * The kv serializer comes from index 10 of RTTagWsModel.$childSerializers, which
 * childrenDeepFlattened reads for childSerializers and deserialize reads directly; every other
 * child serializer is fixed here. Decoding fills fourteen locals and a fourteen-bit presence mask,
 * then passes them to the model's constructor, and encoding is handed to RTTagWsModel.write$Self.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ws.serializers

import com.dalrera.android.services.core.ws.model.NetworkWsModel
import com.dalrera.android.services.core.ws.model.RTTagWsModel
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object RTTagWsModelSerializer : GeneratedSerializer<RTTagWsModel> {
    /**
     * All fourteen elements are flagged required. Their position here is the index that
     * childrenDeepFlattened and the decode branches match, from ts at 0 to network at 13.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.dalrera.android.services.core.ws.model.RTTagWsModel", this, 14).apply {

            addElement("ts", false)
            addElement("sessionId", false)
            addElement("sessionType", false)
            addElement("type", false)
            addElement("key", false)
            addElement("value", false)
            addElement("identity", false)
            addElement("line", false)
            addElement("order", false)
            addElement("durationInMs", false)
            addElement("kv", false)
            addElement("osVersionName", false)
            addElement("appVersionName", false)
            addElement("network", false)
        }

    /**
     * Reads the model's lazy serializer array on each call and passes it to childrenDeepFlattened.
     */
    override fun childSerializers(): Array<KSerializer<*>> = childrenDeepFlattened(RTTagWsModel.`$childSerializers`)

    @Suppress("UNCHECKED_CAST")
    private fun childrenDeepFlattened(appSerializers: Array<out Lazy<KSerializer<*>>>) : Array<KSerializer<*>> {
        return arrayOf(StringSerializer, StringSerializer, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, IntSerializer.nullable, (appSerializers[10].value as KSerializer<Any>).nullable, StringSerializer.nullable, StringSerializer.nullable, NetworkWsModelSerializer.nullable)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): RTTagWsModel {
        val input = decoder.beginStructure(descriptor)
        // This is the same lazy array that childrenDeepFlattened uses, so kv is decoded with the
        // serializer that childSerializers reports.
        val appDeserializers = RTTagWsModel.`$childSerializers`
        // bit mask of the elements that were present in the input
        var seen: Int
        var ts: String? = null
        var sessionId: String? = null
        var sessionType: String? = null
        var type: String? = null
        var key: String? = null
        var value: String? = null
        var identity: String? = null
        var line: String? = null
        var order: String? = null
        var durationInMs: Int? = null
        var kv: HashMap<*, *>? = null
        var osVersionName: String? = null
        var appVersionName: String? = null
        var network: NetworkWsModel? = null
        // A sequential read takes all fourteen elements in order and sets seen to 16383, which is
        // 2^14 - 1, with bits 0 to 13 on.
        if (input.decodeSequentially()) { // all inputs are decoded in sequence
            // ts and sessionId use the plain string decode; every later element goes through a
            // nullable serializer.
            ts = input.decodeStringElement(descriptor, 0)
            sessionId = input.decodeStringElement(descriptor, 1)
            sessionType = input.decodeNullableSerializableElement(descriptor, 2, StringSerializer)
            type = input.decodeNullableSerializableElement(descriptor, 3, StringSerializer)
            key = input.decodeNullableSerializableElement(descriptor, 4, StringSerializer)
            value = input.decodeNullableSerializableElement(descriptor, 5, StringSerializer)
            identity = input.decodeNullableSerializableElement(descriptor, 6, StringSerializer)
            line = input.decodeNullableSerializableElement(descriptor, 7, StringSerializer)
            order = input.decodeNullableSerializableElement(descriptor, 8, StringSerializer)
            durationInMs = input.decodeNullableSerializableElement(descriptor, 9, IntSerializer)
            // Reading .value resolves the lazy kv serializer the first time it is needed. The
            // result is cast to a HashMap strategy to match kv's declared type.
            kv = input.decodeNullableSerializableElement(descriptor, 10, appDeserializers[10].value as DeserializationStrategy<HashMap<*, *>?>)
            osVersionName = input.decodeNullableSerializableElement(descriptor, 11, StringSerializer)
            appVersionName = input.decodeNullableSerializableElement(descriptor, 12, StringSerializer)
            network = input.decodeNullableSerializableElement(descriptor, 13, NetworkWsModelSerializer)
            seen = 16383
        } else {
            seen = 0
            // In an out-of-order read, each index i sets bit 1 shl i, so network at index 13 sets
            // 0x2000 = 8192. Input with only ts, sessionId and durationInMs gives 1 or 2 or 0x200
            // = 515. Unknown indices throw UnknownFieldException.
            loop@ while (true) {
                when (val i = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        ts = input.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        sessionId = input.decodeStringElement(descriptor, 1)
                        seen = seen or 2
                    }
                    2 -> {
                        sessionType = input.decodeNullableSerializableElement(descriptor, 2, StringSerializer, sessionType)
                        seen = seen or 4
                    }
                    3 -> {
                        type = input.decodeNullableSerializableElement(descriptor, 3, StringSerializer, type)
                        seen = seen or 8
                    }
                    4 -> {
                        key = input.decodeNullableSerializableElement(descriptor, 4, StringSerializer, key)
                        seen = seen or 0x10
                    }
                    5 -> {
                        value = input.decodeNullableSerializableElement(descriptor, 5, StringSerializer, value)
                        seen = seen or 0x20
                    }
                    6 -> {
                        identity = input.decodeNullableSerializableElement(descriptor, 6, StringSerializer, identity)
                        seen = seen or 0x40
                    }
                    7 -> {
                        line = input.decodeNullableSerializableElement(descriptor, 7, StringSerializer, line)
                        seen = seen or 0x80
                    }
                    8 -> {
                        order = input.decodeNullableSerializableElement(descriptor, 8, StringSerializer, order)
                        seen = seen or 0x100
                    }
                    9 -> {
                        durationInMs = input.decodeNullableSerializableElement(descriptor, 9, IntSerializer, durationInMs)
                        seen = seen or 0x200
                    }
                    10 -> {
                        // This uses the same lazy serializer and cast as the sequential branch,
                        // and the current kv is passed as the previous value.
                        kv = input.decodeNullableSerializableElement(descriptor, 10, appDeserializers[10].value as DeserializationStrategy<HashMap<*, *>?>, kv)
                        seen = seen or 0x400
                    }
                    11 -> {
                        osVersionName = input.decodeNullableSerializableElement(descriptor, 11, StringSerializer, osVersionName)
                        seen = seen or 0x800
                    }
                    12 -> {
                        appVersionName = input.decodeNullableSerializableElement(descriptor, 12, StringSerializer, appVersionName)
                        seen = seen or 0x1000
                    }
                    13 -> {
                        // network is decoded as a nested structure through
                        // NetworkWsModelSerializer before the loop asks for the next index.
                        network = input.decodeNullableSerializableElement(descriptor, 13, NetworkWsModelSerializer, network)
                        seen = seen or 0x2000
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        input.endStructure(descriptor)

        // Every element is required in the descriptor, yet missing ones still reach the
        // constructor as null with their bit clear. The mask tells the constructor which were
        // present.
        return RTTagWsModel(seen, ts, sessionId, sessionType, type, key, value, identity, line, order, durationInMs, kv, osVersionName, appVersionName, network, null)
    }
    
    /**
     * The same descriptor opens the structure, so write$Self writes each element under the index
     * that deserialize expects.
     */
    override fun serialize(encoder: Encoder, value: RTTagWsModel) {
        val s = encoder.beginStructure(descriptor)
        RTTagWsModel.`write$Self`(value, s, descriptor)
        s.endStructure(descriptor)
    }
}
