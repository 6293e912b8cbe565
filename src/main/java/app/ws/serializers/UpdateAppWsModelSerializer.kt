/*
 * Converts UpdateAppWsModel to and from kotlinx.serialization formats with three optional,
 * nullable fields: ts, identities and profiling, each handled by a nullable serializer.
 * deserialize reads them either sequentially or by decoded index and records the fields it saw in
 * a bitmask passed to the model's constructor. serialize hands the writing to the model's
 * write$Self.
 */
package app.ws.serializers

import com.dalrera.android.services.core.ws.model.IdentitiesWsModel
import com.dalrera.android.services.core.ws.model.ProfilingWsModel
import com.dalrera.android.services.core.ws.model.UpdateAppWsModel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object UpdateAppWsModelSerializer : GeneratedSerializer<UpdateAppWsModel> {

    private val PLUGIN_CLASS = "com.dalrera.android.services.core.ws.model.UpdateAppWsModel"
    /**
     * Because every element is optional, a format may omit any of them; in the indexed path the
     * bits for omitted elements then stay clear.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(PLUGIN_CLASS, this, 3).apply {
        addElement("ts", isOptional = true)
        addElement("identities", isOptional = true)
        addElement("profiling", isOptional = true)
    }

    /**
     * The order must match element indices 0 to 2; each serializer is wrapped in nullable so that
     * an explicit null value decodes.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer().nullable,
            IdentitiesWsModelSerializer.nullable,
            ProfilingWsModelSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): UpdateAppWsModel {
        val dec = decoder.beginStructure(descriptor)
        return dec.run {

            var bitMask: Int
            var local0: String?
            var local1: IdentitiesWsModel?
            var local2: ProfilingWsModel?
            if (dec.decodeSequentially()) {
                // In sequential mode every element is present and in order, so the mask is 7 and
                // each element decodes with no previous value.
                bitMask = 7
                local0 = decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
                local1 = decodeNullableSerializableElement(descriptor, 1, IdentitiesWsModelSerializer, null)
                local2 = decodeNullableSerializableElement(descriptor, 2, ProfilingWsModelSerializer, null)
            } else {
                local0 = null
                local1 = null
                local2 = null
                var done = false
                var i = 0
                while (!done) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> {
                            done = true
                        }
                        0 -> {
                            // Passing the current local as the previous value lets a repeated
                            // index build on the earlier value where the serializer supports it;
                            // the bit is set either way.
                            local0 = decodeNullableSerializableElement(descriptor, 0, String.serializer(), local0)
                            i = i or 0x1
                        }
                        1 -> {
                            local1 = decodeNullableSerializableElement(descriptor, 1, IdentitiesWsModelSerializer, local1)
                            i = i or 0x2
                        }
                        2 -> {
                            local2 = decodeNullableSerializableElement(descriptor, 2, ProfilingWsModelSerializer, local2)
                            i = i or 0x4
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
                // For example, input with only ts and profiling leaves the mask at 0x5 and
                // identities null.
                bitMask = i
            }
            endStructure(descriptor)
            UpdateAppWsModel(bitMask, local0, local1, local2, null)
        }
    }

    override fun serialize(encoder: Encoder, value: UpdateAppWsModel) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        // Field writing is handed to the model's write$Self inside one beginStructure and
        // endStructure pair on the same descriptor.
        UpdateAppWsModel.`write$Self`(value, output, desc)
        output.endStructure(desc)
    }
}
