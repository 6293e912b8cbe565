/*
 * Converts PushInfoV2DeviceWsModel with kotlinx.serialization as two required elements, id and
 * name. Decoding reads them in order or by index into locals plus a bitmask that is passed to the
 * model's constructor. Encoding delegates to the model's write$Self between beginStructure and
 * endStructure.
 */
package app.ws.serializers

import com.dalrera.android.services.core.ws.model.PushInfoV2DeviceWsModel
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

/** Generated 'kotlinx.serialization' serializer for 'PushInfoV2DeviceWsModel' */
@OptIn(InternalSerializationApi::class)
public object PushInfoV2DeviceWsModelSerializer : GeneratedSerializer<PushInfoV2DeviceWsModel> {
    /**
     * Both elements are marked not optional, while id's serializer below is nullable, so id's
     * value may be null even though the element is not optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dalrera.android.services.core.ws.model.PushInfoV2DeviceWsModel", this, 2).apply {
        addElement("id", isOptional = false)
        addElement("name", isOptional = false)
    }

    /**
     * Index 0 is a nullable String and index 1 a plain String, matching the two decode calls used
     * below.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf( // [required]
        String.serializer().nullable,
        String.serializer()
    )

    override fun deserialize(decoder: Decoder): PushInfoV2DeviceWsModel = @Suppress(
        "DuplicatedCode",
        "KotlinRedundantDiagnosticSuppress",
        "LocalVariableName"
    ) run {
        val descriptor: SerialDescriptor = descriptor
        var input: CompositeDecoder = decoder.beginStructure(descriptor)
        // Bit 1 marks id and bit 2 marks name. Seeing only name gives 2, and seeing both gives 3.
        var seen1: Int = 0
        var local0: String? = null
        var local1: String? = null

        // In order, id goes through the nullable serializer path and name through
        // decodeStringElement.
        if (input.decodeSequentially()) { // sequential decoding protocol
            local0 = input.decodeNullableSerializableElement(
                descriptor,
                0,
                String.serializer()
            ) as String?
            seen1 = seen1 or 1
            local1 = input.decodeStringElement(descriptor, 1)
            seen1 = seen1 or 2
        } else {
            var done: Boolean = false

            while (!done) {
                // -1 ends the loop. Keys can come in either order, and any index other than 0 or 1
                // throws UnknownFieldException.
                when (val index: Int = input.decodeElementIndex(descriptor)) {
                    -1 -> {
                        done = true
                    }

                    0 -> {
                        // local0 is passed as the previous value for a repeated id key.
                        local0 = input.decodeNullableSerializableElement(
                            descriptor,
                            0,
                            String.serializer(),
                            local0
                        ) as String?
                        seen1 = seen1 or 1
                    }

                    1 -> {
                        local1 = input.decodeStringElement(descriptor, 1)
                        seen1 = seen1 or 2
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }

        input.endStructure(descriptor)
        // The mask, id, name and a trailing null make up the constructor call.
        return@run PushInfoV2DeviceWsModel(seen1, local0, local1, null)
    }

    override fun serialize(encoder: Encoder, value: PushInfoV2DeviceWsModel): Unit = @Suppress(
        "DuplicatedCode",
        "KotlinRedundantDiagnosticSuppress",
        "LocalVariableName"
    ) run {
        val local: Encoder = encoder
        val descriptor: SerialDescriptor = descriptor
        val output: CompositeEncoder = local.beginStructure(descriptor)
        PushInfoV2DeviceWsModel.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }
}
