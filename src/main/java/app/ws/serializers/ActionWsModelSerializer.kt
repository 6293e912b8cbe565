/*
 * Converts ActionWsModel to and from a structured encoding with kotlinx.serialization, using four
 * optional elements: action, count, message and downloadUrl. deserialize reads the elements either
 * in fixed order or by index until the decoder signals the end. It records which indices it saw in
 * a bitmask and hands the mask plus the values to the model's constructor. serialize opens a
 * structure, lets the model's write$Self write the properties and then closes it, so both
 * directions share this descriptor.
 */
package app.ws.serializers

import com.dalrera.android.services.core.ws.model.ActionWsModel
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

/** Generated 'kotlinx.serialization' serializer for 'ActionWsModel' */
@OptIn(InternalSerializationApi::class)
public object ActionWsModelSerializer : GeneratedSerializer<ActionWsModel> {
    /**
     * Element order here fixes the indices used below: action 0, count 1, message 2, downloadUrl
     * 3. isOptional marks each element as allowed to be absent from the input.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dalrera.android.services.core.ws.model.ActionWsModel", this, 4).apply {
        addElement("action", isOptional = true)
        addElement("count", isOptional = true)
        addElement("message", isOptional = true)
        addElement("downloadUrl", isOptional = true)
    }

    /**
     * Entries follow descriptor index order, and count is the only non-nullable one.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf( // [optional]
        String.serializer().nullable,
        Int.serializer(),
        String.serializer().nullable,
        String.serializer().nullable
    )

    override fun deserialize(decoder: Decoder): ActionWsModel = @Suppress(
        "DuplicatedCode",
        "KotlinRedundantDiagnosticSuppress",
        "LocalVariableName"
    ) run {
        val descriptor: SerialDescriptor = descriptor
        var input: CompositeDecoder = decoder.beginStructure(descriptor)
        // One bit per element index: index 0 sets 1, 1 sets 2, 2 sets 4 and 3 sets 8. Reading only
        // count and downloadUrl leaves 2 or 8 = 10.
        var seen1: Int = 0
        var local0: String? = null
        // If count never arrives, this 0 is what gets passed, with bit 2 still clear.
        var local1: Int = 0
        var local2: String? = null
        var local3: String? = null

        // A decoder that answers true supplies every element in descriptor order, so all four are
        // read once with no index lookups.
        if (input.decodeSequentially()) { // sequential decoding protocol
            local0 = input.decodeNullableSerializableElement(
                descriptor,
                0,
                String.serializer()
            ) as String?
            seen1 = seen1 or 1
            local1 = input.decodeIntElement(descriptor, 1)
            seen1 = seen1 or 2
            local2 = input.decodeNullableSerializableElement(
                descriptor,
                2,
                String.serializer()
            ) as String?
            seen1 = seen1 or 4
            local3 = input.decodeNullableSerializableElement(
                descriptor,
                3,
                String.serializer()
            ) as String?
            seen1 = seen1 or 8
        } else {
            var done: Boolean = false

            while (!done) {
                // decodeElementIndex returns the next element present in the input, or -1 once the
                // structure is exhausted. Keys may arrive in any order or not at all.
                when (val index: Int = input.decodeElementIndex(descriptor)) {
                    -1 -> {
                        done = true
                    }

                    0 -> {
                        // The current value is passed as the previous value in case the same key
                        // appears again.
                        local0 = input.decodeNullableSerializableElement(
                            descriptor,
                            0,
                            String.serializer(),
                            local0
                        ) as String?
                        seen1 = seen1 or 1
                    }

                    1 -> {
                        local1 = input.decodeIntElement(descriptor, 1)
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

                    3 -> {
                        local3 = input.decodeNullableSerializableElement(
                            descriptor,
                            3,
                            String.serializer(),
                            local3
                        ) as String?
                        seen1 = seen1 or 8
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // endStructure comes after the last element read and before the model is built.
        input.endStructure(descriptor)
        // The trailing null fills the constructor's last parameter.
        return@run ActionWsModel(
             seen1,
             local0,
             local1,
             local2,
             local3,
            null
        )
    }

    override fun serialize(encoder: Encoder, value: ActionWsModel): Unit = @Suppress(
        "DuplicatedCode",
        "KotlinRedundantDiagnosticSuppress",
        "LocalVariableName"
    ) run {
        val local: Encoder = encoder
        val descriptor: SerialDescriptor = descriptor
        val output: CompositeEncoder = local.beginStructure(descriptor)
        ActionWsModel.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }
}
