/*
 * Converts FetchConfV2RequestWsModel with kotlinx.serialization as four required nested objects:
 * application, device, network and os. Each element is decoded by the serializer object for its
 * type, such as FetchConfV2DeviceWsModelSerializer, so decoding this structure calls into theirs.
 * The values and a bitmask of seen indices go to the model's constructor. Encoding wraps the
 * model's write$Self in beginStructure and endStructure.
 */
package app.ws.serializers

import com.dalrera.android.services.core.ws.model.FetchConfV2ApplicationWsModel
import com.dalrera.android.services.core.ws.model.FetchConfV2DeviceWsModel
import com.dalrera.android.services.core.ws.model.FetchConfV2RequestWsModel
import com.dalrera.android.services.core.ws.model.NetworkWsModel
import com.dalrera.android.services.core.ws.model.OsWsModel
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/** Generated 'kotlinx.serialization' serializer for 'FetchConfV2RequestWsModel' */
@OptIn(InternalSerializationApi::class)
public object FetchConfV2RequestWsModelSerializer : GeneratedSerializer<FetchConfV2RequestWsModel> {
    /**
     * All four elements are marked not optional, and their declaration order fixes indices 0 to 3.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dalrera.android.services.core.ws.model.FetchConfV2RequestWsModel", this, 4).apply {
        addElement("application", isOptional = false)
        addElement("device", isOptional = false)
        addElement("network", isOptional = false)
        addElement("os", isOptional = false)
    }

    /**
     * The nested serializers sit at the same indices as the descriptor elements they decode.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf( // [required]
        FetchConfV2ApplicationWsModelSerializer,
        FetchConfV2DeviceWsModelSerializer,
        NetworkWsModelSerializer,
        OsWsModelSerializer
    )

    override fun deserialize(decoder: Decoder): FetchConfV2RequestWsModel = @Suppress(
        "DuplicatedCode",
        "KotlinRedundantDiagnosticSuppress",
        "LocalVariableName"
    ) run {
        val descriptor: SerialDescriptor = descriptor
        var input: CompositeDecoder = decoder.beginStructure(descriptor)
        // Each bit is 1 shl index. A full read yields 15, and an input with only application and
        // os yields 1 or 8 = 9.
        var seen1: Int = 0
        // These are kept nullable so the loop path can end with any object unread, while the
        // sequential path fills all four.
        var local0: FetchConfV2ApplicationWsModel? = null
        var local1: FetchConfV2DeviceWsModel? = null
        var local2: NetworkWsModel? = null
        var local3: OsWsModel? = null

        if (input.decodeSequentially()) { // sequential decoding protocol
            // The nested serializer reads the whole sub-structure before the bit for index 0 is
            // set.
            local0 = input.decodeSerializableElement(
                descriptor,
                0,
                FetchConfV2ApplicationWsModelSerializer
            ) as FetchConfV2ApplicationWsModel

            seen1 = seen1 or 1
            local1 = input.decodeSerializableElement(
                descriptor,
                1,
                FetchConfV2DeviceWsModelSerializer
            ) as FetchConfV2DeviceWsModel

            seen1 = seen1 or 2
            local2 =
                input.decodeSerializableElement(descriptor, 2, NetworkWsModelSerializer) as NetworkWsModel
            seen1 = seen1 or 4
            local3 = input.decodeSerializableElement(descriptor, 3, OsWsModelSerializer) as OsWsModel
            seen1 = seen1 or 8
        } else {
            var done: Boolean = false

            while (!done) {
                // Objects may appear in any order. -1 stops the loop, and any index beyond 3
                // throws UnknownFieldException.
                when (val index: Int = input.decodeElementIndex(descriptor)) {
                    -1 -> {
                        done = true
                    }

                    0 -> {
                        // local0 is handed in as the previous value, so a second application key
                        // is decoded with the first one available.
                        local0 = input.decodeSerializableElement(
                            descriptor,
                            0,
                            FetchConfV2ApplicationWsModelSerializer,
                            local0
                        ) as FetchConfV2ApplicationWsModel

                        seen1 = seen1 or 1
                    }

                    1 -> {
                        local1 = input.decodeSerializableElement(
                            descriptor,
                            1,
                            FetchConfV2DeviceWsModelSerializer,
                            local1
                        ) as FetchConfV2DeviceWsModel

                        seen1 = seen1 or 2
                    }

                    2 -> {
                        // This works the same as index 0, with NetworkWsModelSerializer reading
                        // the nested network object.
                        local2 = input.decodeSerializableElement(
                            descriptor,
                            2,
                            NetworkWsModelSerializer,
                            local2
                        ) as NetworkWsModel

                        seen1 = seen1 or 4
                    }

                    3 -> {
                        local3 = input.decodeSerializableElement(
                            descriptor,
                            3,
                            OsWsModelSerializer,
                            local3
                        ) as OsWsModel

                        seen1 = seen1 or 8
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // The structure is ended only after the loop or the sequential reads have consumed the
        // elements.
        input.endStructure(descriptor)
        // The constructor arguments are the mask, the four objects in index order and a trailing
        // null.
        return@run FetchConfV2RequestWsModel(
             seen1,
             local0,
             local1,
             local2,
             local3,
            null
        )
    }

    override fun serialize(encoder: Encoder, value: FetchConfV2RequestWsModel): Unit = @Suppress(
        "DuplicatedCode",
        "KotlinRedundantDiagnosticSuppress",
        "LocalVariableName"
    ) run {
        val local: Encoder = encoder
        val descriptor: SerialDescriptor = descriptor
        val output: CompositeEncoder = local.beginStructure(descriptor)
        // Property writing is delegated to the model's write$Self, with this descriptor supplying
        // the element indices.
        FetchConfV2RequestWsModel.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }
}
