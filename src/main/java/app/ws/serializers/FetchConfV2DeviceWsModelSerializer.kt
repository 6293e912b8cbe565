/*
 * Converts FetchConfV2DeviceWsModel with kotlinx.serialization as three optional, nullable
 * strings: id, name and manufacturer. Decoding takes them in order when the decoder allows it.
 * Otherwise it loops over element indices until -1, collecting the values and a bitmask of seen
 * indices for the model's constructor. Encoding opens a structure, delegates to the model's
 * write$Self and closes it.
 */
package app.ws.serializers

import com.dalrera.android.services.core.ws.model.FetchConfV2DeviceWsModel
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/** Generated 'kotlinx.serialization' serializer for 'FetchConfV2DeviceWsModel' */
@OptIn(InternalSerializationApi::class)
public object FetchConfV2DeviceWsModelSerializer : GeneratedSerializer<FetchConfV2DeviceWsModel> {
    /**
     * Each element may be left out of the input, and indices follow declaration order, from id 0
     * to manufacturer 2.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dalrera.android.services.core.ws.model.FetchConfV2DeviceWsModel", this, 3).apply {
        addElement("id", isOptional = true)
        addElement("name", isOptional = true)
        addElement("manufacturer", isOptional = true)
    }

    /**
     * All three entries are nullable String serializers, in descriptor order.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf( // [optional]
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable
    )

    override fun deserialize(decoder: Decoder): FetchConfV2DeviceWsModel = @Suppress(
        "DuplicatedCode",
        "KotlinRedundantDiagnosticSuppress",
        "LocalVariableName"
    ) run {
        val descriptor: SerialDescriptor = descriptor
        var input: CompositeDecoder = decoder.beginStructure(descriptor)
        // Bit 1 shl index is set for each element read. id and manufacturer alone give 1 or 4 = 5,
        // and an empty structure leaves 0.
        var seen1: Int = 0
        var local0: String? = null
        var local1: String? = null
        var local2: String? = null

        // In the sequential path all three bits are set, giving 7, even when the values decode as
        // null.
        if (input.decodeSequentially()) { // sequential decoding protocol
            // decodeNullableSerializableElement accepts an explicit null as well as a string for
            // this element.
            local0 = input.decodeNullableSerializableElement(
                descriptor,
                0,
                String.serializer()
            ) as String?
            seen1 = seen1 or 1
            local1 = input.decodeNullableSerializableElement(
                descriptor,
                1,
                String.serializer()
            ) as String?
            seen1 = seen1 or 2
            local2 = input.decodeNullableSerializableElement(
                descriptor,
                2,
                String.serializer()
            ) as String?
            seen1 = seen1 or 4
        } else {
            var done: Boolean = false

            while (!done) {
                // Elements arrive in input order, not descriptor order. -1 ends the loop, and an
                // index outside 0 to 2 raises UnknownFieldException.
                when (val index: Int = input.decodeElementIndex(descriptor)) {
                    -1 -> {
                        done = true
                    }

                    0 -> {
                        // local0 goes in as the previous value, so a repeated id key is decoded
                        // with the earlier value at hand.
                        local0 = input.decodeNullableSerializableElement(
                            descriptor,
                            0,
                            String.serializer(),
                            local0
                        ) as String?
                        seen1 = seen1 or 1
                    }

                    1 -> {
                        local1 = input.decodeNullableSerializableElement(
                            descriptor,
                            1,
                            String.serializer(),
                            local1
                        ) as String?
                        seen1 = seen1 or 2
                    }

                    2 -> {
                        local2 = input.decodeNullableSerializableElement(
                            descriptor,
                            2,
                            String.serializer(),
                            local2
                        ) as String?
                        seen1 = seen1 or 4
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // The structure is closed after the last element and before the model is built.
        input.endStructure(descriptor)
        // Absent elements reach the constructor as null with their bit clear. The mask, not the
        // value, tells an absent element from an explicit null.
        return@run FetchConfV2DeviceWsModel(seen1, local0, local1, local2, null)
    }

    override fun serialize(encoder: Encoder, value: FetchConfV2DeviceWsModel): Unit = @Suppress(
        "DuplicatedCode",
        "KotlinRedundantDiagnosticSuppress",
        "LocalVariableName"
    ) run {
        val local: Encoder = encoder
        val descriptor: SerialDescriptor = descriptor
        val output: CompositeEncoder = local.beginStructure(descriptor)
        FetchConfV2DeviceWsModel.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }
}
