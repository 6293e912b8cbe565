/*
 * Converts a ReferrerWsModel to and from a kotlinx.serialization format with three elements: type,
 * source and detail. serialize opens a structure, lets the model write its fields, then closes it.
 * deserialize reads the elements in declared order or by reported index, marks each one read in a
 * bit mask, and passes the mask and values to the model's constructor. type is a non-null string,
 * while source and detail may hold an explicit null.
 */
package app.ws.serializers

import com.dalrera.android.services.core.ws.model.ReferrerWsModel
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

object ReferrerWsModelSerializer: GeneratedSerializer<ReferrerWsModel> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dalrera.android.services.core.ws.model.ReferrerWsModel", this, 3).apply {
        // False marks all three as not optional, including source and detail, which still accept
        // an explicit null through their nullable serializers.
        addElement("type", false)
        addElement("source", false)
        addElement("detail", false)
    }

    override fun serialize(encoder: Encoder, value: ReferrerWsModel) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        ReferrerWsModel.`write$Self$dalrera_services_core_release`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }

    /**
     * Index order must match the descriptor: type as String, then source and detail as nullable
     * String.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer().nullable,
        String.serializer().nullable
    )

    override fun deserialize(decoder: Decoder): ReferrerWsModel {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var type: String? = null
        var source: String? = null
        var detail: String? = null
        // Bit mask of the elements read, handed to the model's constructor
        var seen: Int

        // Sequential decoding reads all three in order and sets the mask to 7.
        if (compositeDecoder.decodeSequentially()) {
            type = compositeDecoder.decodeStringElement(descriptor, 0)
            source = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
            detail = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, String.serializer(), null)
            seen = 7
        } else {
            seen = 0
            var done = false
            while (!done) {
                val elementIndex = compositeDecoder.decodeElementIndex(descriptor)

                // Element i sets bit 1 shl i, so type with source gives 1 or 2 = 3.
                when (elementIndex) {
                    0 -> {
                        type = compositeDecoder.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        // The earlier source is passed as the previous value, so a repeated
                        // element replaces it.
                        source = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), source)
                        seen = seen or 2
                    }
                    2 -> {
                        detail = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, String.serializer(), detail)
                        seen = seen or 4
                    }
                    // DECODE_DONE ends the loop. An index beyond 2 throws UnknownFieldException.
                    CompositeDecoder.DECODE_DONE -> done = true
                    else -> throw UnknownFieldException(elementIndex)
                }
            }
        }

        compositeDecoder.endStructure(descriptor)
        // type is declared String? here, so it stays null when absent, and the mask is what tells
        // the constructor so.
        return ReferrerWsModel(
            seen,
            type,
            source,
            detail,
            null
        )
    }
}
