/*
 * Converts a ReportUsageWsModel to and from a kotlinx.serialization format with one optional,
 * nullable string element, ts. serialize wraps the model's own write method in beginStructure and
 * endStructure. deserialize reads ts and passes a one-bit mask saying whether ts was present,
 * together with its value, to the model's constructor.
 */
package app.ws.serializers

import com.dalrera.android.services.core.ws.model.ReportUsageWsModel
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

object ReportUsageWsModelSerializer : GeneratedSerializer<ReportUsageWsModel> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dalrera.android.services.core.ws.model.ReportUsageWsModel", this, 1).apply {
        // True lets input omit ts entirely.
        addElement("ts", true)
    }

    override fun serialize(encoder: Encoder, value: ReportUsageWsModel) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        ReportUsageWsModel.`write$Self$dalrera_services_core_release`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable
    )

    override fun deserialize(decoder: Decoder): ReportUsageWsModel {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var ts: String? = null
        // Bit mask of the elements read, handed to the model's constructor
        var seen = 1

        if (compositeDecoder.decodeSequentially()) {
            ts = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
        } else {
            seen = 0
            var done = false
            while (!done) {
                val elementIndex = compositeDecoder.decodeElementIndex(descriptor)

                // With a single element, assigning 1 has the same effect as or-ing bit 1. An empty
                // object leaves the mask at 0 and ts null.
                when (elementIndex) {
                    0 -> {
                        ts = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, String.serializer(), ts)
                        seen = 1
                    }
                    // DECODE_DONE ends the loop, and any other index throws UnknownFieldException.
                    CompositeDecoder.DECODE_DONE -> done = true
                    else -> throw UnknownFieldException(elementIndex)
                }
            }
        }

        compositeDecoder.endStructure(descriptor)
        return ReportUsageWsModel(
            seen,
            ts,
            null
        )
    }
}
