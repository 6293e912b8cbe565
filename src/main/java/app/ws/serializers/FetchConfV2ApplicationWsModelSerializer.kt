/*
 * Converts FetchConfV2ApplicationWsModel to and from kotlinx.serialization formats with three
 * required fields: id, versionCode and versionName. deserialize fills locals either in fixed order
 * or by decoded index, tracking which fields arrived in a bitmask that goes to the model's
 * constructor. serialize hands field writing to the model's write$Self.
 */
package app.ws.serializers

import com.dalrera.android.services.core.ws.model.FetchConfV2ApplicationWsModel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object FetchConfV2ApplicationWsModelSerializer : GeneratedSerializer<FetchConfV2ApplicationWsModel> {

    private val PLUGIN_CLASS = "com.dalrera.android.services.core.ws.model.FetchConfV2ApplicationWsModel"
    /**
     * Element order 0, 1, 2 must match childSerializers and the indices used in deserialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(PLUGIN_CLASS, this, 3).apply {
        addElement("id", isOptional = false)
        addElement("versionCode", isOptional = false)
        addElement("versionName", isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            Long.serializer(),
            String.serializer()
        )
    }

    override fun deserialize(decoder: Decoder): FetchConfV2ApplicationWsModel {
        val dec = decoder.beginStructure(descriptor)
        return dec.run {

            var bitMask: Int
            var local0: String?
            var local1: Long
            var local2: String?
            if (dec.decodeSequentially()) {
                bitMask = 7
                local0 = decodeStringElement(descriptor, 0)
                local1 = decodeLongElement(descriptor, 1)
                local2 = decodeStringElement(descriptor, 2)
            } else {
                local0 = null
                // These are placeholders; bitMask records whether versionCode was actually read.
                local1 = 0L
                local2 = null
                var done = false
                var i = 0
                // Each decoded index sets its bit: 0 sets 0x1, 1 sets 0x2 and 2 sets 0x4. For
                // example, receiving only id and versionName gives 0x5, and unknown indices throw.
                while (!done) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> {
                            done = true
                        }
                        0 -> {
                            local0 = decodeStringElement(descriptor, 0)
                            i = i or 0x1
                        }
                        1 -> {
                            local1 = decodeLongElement(descriptor, 1)
                            i = i or 0x2
                        }
                        2 -> {
                            local2 = decodeStringElement(descriptor, 2)
                            i = i or 0x4
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
                bitMask = i
            }
            // endStructure must follow all element reads before the model is built.
            endStructure(descriptor)
            FetchConfV2ApplicationWsModel(bitMask, local0, local1, local2, null)
        }
    }

    override fun serialize(encoder: Encoder, value: FetchConfV2ApplicationWsModel) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        // Field writing is handed to the model's write$Self, bracketed by beginStructure and
        // endStructure on the same descriptor.
        FetchConfV2ApplicationWsModel.`write$Self`(value, output, desc)
        output.endStructure(desc)
    }
}
