/*
 * Converts a PollsWsModel to and from a kotlinx.serialization format with two optional integer
 * elements, nps and redirectToStore. serialize has the model write its fields between
 * beginStructure and endStructure. deserialize reads the two ints and notes each arrival as bit 1
 * or bit 2 of a mask, then builds the model from the mask and the values.
 */
package app.ws.serializers

import com.dalrera.android.services.core.ws.model.PollsWsModel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object PollsWsModelSerializer : GeneratedSerializer<PollsWsModel> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dalrera.android.services.core.ws.model.PollsWsModel", this, 2).apply {
        // Both elements are optional. Absent ones keep their local value of 0 and leave their mask
        // bit clear.
        addElement("nps", true)
        addElement("redirectToStore", true)
    }

    override fun serialize(encoder: Encoder, value: PollsWsModel) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        PollsWsModel.`write$Self$dalrera_services_core_release`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }

    /**
     * Plain Int serializers mean neither element may be null in the input.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Int.serializer(),
        Int.serializer()
    )

    override fun deserialize(decoder: Decoder): PollsWsModel {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var nps: Int = 0
        var redirectToStore: Int = 0
        // Bit mask of the elements read, handed to the model's constructor
        var seen: Int

        // In the sequential path both ints are read in order and the mask is 3, with both bits
        // set.
        if (compositeDecoder.decodeSequentially()) {
            nps = compositeDecoder.decodeIntElement(descriptor, 0)
            redirectToStore = compositeDecoder.decodeIntElement(descriptor, 1)
            seen = 3
        } else {
            seen = 0
            var done = false
            while (!done) {
                val elementIndex = compositeDecoder.decodeElementIndex(descriptor)

                // For input holding only redirectToStore, the mask is 2 and nps stays 0. Unknown
                // indices throw UnknownFieldException.
                when (elementIndex) {
                    0 -> {
                        nps = compositeDecoder.decodeIntElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        redirectToStore = compositeDecoder.decodeIntElement(descriptor, 1)
                        seen = seen or 2
                    }
                    CompositeDecoder.DECODE_DONE -> done = true
                    else -> throw UnknownFieldException(elementIndex)
                }
            }
        }

        compositeDecoder.endStructure(descriptor)
        // Both ints are passed even when not read, so the mask is the only record of which one was
        // actually present.
        return PollsWsModel(
            seen,
            nps,
            redirectToStore,
            null
        )
    }
}
