/*
 * Converts a SunErrorWsModel to and from a kotlinx.serialization format with three optional,
 * nullable string elements: ts, code and message. serialize lets the model write its fields
 * between beginStructure and endStructure. deserialize reads the elements in declared order or by
 * reported index, builds a bit mask of those read, and hands mask and values to the model's
 * constructor. Every element may be missing or null, so an empty object yields three nulls and
 * mask 0.
 */
package app.ws.serializers

import com.dalrera.android.services.core.ws.model.SunErrorWsModel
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

object SunErrorWsModelSerializer : GeneratedSerializer<SunErrorWsModel> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dalrera.android.services.core.ws.model.SunErrorWsModel", this, 3).apply {
        // All three are marked optional, so any subset may appear in the input.
        addElement("ts", true)
        addElement("code", true)
        addElement("message", true)
    }

    override fun serialize(encoder: Encoder, value: SunErrorWsModel) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        SunErrorWsModel.`write$Self$dalrera_services_core_release`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }

    /**
     * Each element uses the nullable String serializer, matching the descriptor order ts, code,
     * message.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable
    )

    override fun deserialize(decoder: Decoder): SunErrorWsModel {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var ts: String? = null
        var code: String? = null
        var message: String? = null
        // Bit mask of the elements read, handed to the model's constructor
        var seen: Int

        // A sequential decoder supplies every element in order, so the mask is 7 whatever the
        // values are.
        if (compositeDecoder.decodeSequentially()) {
            ts = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
            code = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
            message = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, String.serializer(), null)
            seen = 7
        } else {
            seen = 0
            var done = false
            while (!done) {
                val elementIndex = compositeDecoder.decodeElementIndex(descriptor)

                // Each index sets bit 1 shl index. For example, code and message alone give 2 or 4
                // = 6, and ts stays null.
                when (elementIndex) {
                    0 -> {
                        ts = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, String.serializer(), ts)
                        seen = seen or 1
                    }
                    1 -> {
                        // The earlier code is passed as the previous value, so a repeated element
                        // overwrites it.
                        code = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), code)
                        seen = seen or 2
                    }
                    2 -> {
                        message = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, String.serializer(), message)
                        seen = seen or 4
                    }
                    // DECODE_DONE stops the loop, and an unexpected index throws
                    // UnknownFieldException.
                    CompositeDecoder.DECODE_DONE -> done = true
                    else -> throw UnknownFieldException(elementIndex)
                }
            }
        }

        // endStructure runs after all reads so the decoder can finish the object before
        // construction.
        compositeDecoder.endStructure(descriptor)
        return SunErrorWsModel(
            seen,
            ts,
            code,
            message,
            null
        )
    }
}
