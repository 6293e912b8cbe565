/*
 * Converts AppLaunchV2ApplicationWsModel with kotlinx.serialization as three required elements:
 * id, versionCode and versionName. Decoding reads them in order or by index and tracks which were
 * seen in a bitmask, which is passed with the values to the model's constructor. Encoding wraps
 * the model's write$Self in beginStructure and endStructure.
 */
package app.ws.serializers

import com.dalrera.android.services.core.ws.model.AppLaunchV2ApplicationWsModel
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/** Generated 'kotlinx.serialization' serializer for 'AppLaunchV2ApplicationWsModel' */
@OptIn(InternalSerializationApi::class)
public object AppLaunchV2ApplicationWsModelSerializer : GeneratedSerializer<AppLaunchV2ApplicationWsModel> {
    /**
     * None of the elements is marked optional, and their order gives indices 0, 1 and 2.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dalrera.android.services.core.ws.model.AppLaunchV2ApplicationWsModel", this, 3).apply {
        addElement("id", isOptional = false)
        addElement("versionCode", isOptional = false)
        addElement("versionName", isOptional = false)
    }

    /**
     * Two strings around a Long, all non-nullable, matching the primitive decode calls below.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf( // [required]
        String.serializer(),
        Long.serializer(),
        String.serializer()
    )

    override fun deserialize(decoder: Decoder): AppLaunchV2ApplicationWsModel = @Suppress(
        "DuplicatedCode",
        "KotlinRedundantDiagnosticSuppress",
        "LocalVariableName"
    ) run {
        val descriptor: SerialDescriptor = descriptor
        var input: CompositeDecoder = decoder.beginStructure(descriptor)
        // Bits 1, 2 and 4 stand for id, versionCode and versionName. A complete read gives 7,
        // while a missing versionName leaves 3.
        var seen1: Int = 0
        var local0: String? = null
        // The nullable String holders and this 0L default only matter on the loop path, where an
        // element may not arrive before -1.
        var local1: Long = 0L
        var local2: String? = null

        if (input.decodeSequentially()) { // sequential decoding protocol
            // Primitive decodeStringElement and decodeLongElement are used directly because no
            // element here is nullable.
            local0 = input.decodeStringElement(descriptor, 0)
            seen1 = seen1 or 1
            local1 = input.decodeLongElement(descriptor, 1)
            seen1 = seen1 or 2
            local2 = input.decodeStringElement(descriptor, 2)
            seen1 = seen1 or 4
        } else {
            var done: Boolean = false

            while (!done) {
                // Any index other than -1, 0, 1 or 2 throws UnknownFieldException.
                when (val index: Int = input.decodeElementIndex(descriptor)) {
                    -1 -> {
                        done = true
                    }

                    0 -> {
                        local0 = input.decodeStringElement(descriptor, 0)
                        seen1 = seen1 or 1
                    }

                    1 -> {
                        local1 = input.decodeLongElement(descriptor, 1)
                        seen1 = seen1 or 2
                    }

                    2 -> {
                        local2 = input.decodeStringElement(descriptor, 2)
                        seen1 = seen1 or 4
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }

        input.endStructure(descriptor)
        // The mask, the three values and a trailing null go to the constructor in that order.
        return@run AppLaunchV2ApplicationWsModel(seen1, local0, local1, local2, null)
    }

    override fun serialize(encoder: Encoder, value: AppLaunchV2ApplicationWsModel): Unit = @Suppress(
        "DuplicatedCode",
        "KotlinRedundantDiagnosticSuppress",
        "LocalVariableName"
    ) run {
        val local: Encoder = encoder
        val descriptor: SerialDescriptor = descriptor
        val output: CompositeEncoder = local.beginStructure(descriptor)
        // write$Self writes the properties into output between the beginStructure and endStructure
        // calls.
        AppLaunchV2ApplicationWsModel.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }
}
