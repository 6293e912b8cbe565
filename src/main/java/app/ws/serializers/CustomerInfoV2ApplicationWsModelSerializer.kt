/*
 * Converts a CustomerInfoV2ApplicationWsModel to and from any kotlinx.serialization format as
 * three required elements: id, versionCode and versionName, at indices 0 to 2. serialize opens a
 * structure and lets the model write its own fields. deserialize reads the elements either in
 * fixed order or one index at a time, and records in a bit mask which ones arrived. It then passes
 * the values and the mask to the model's constructor. The descriptor, childSerializers and the
 * when branches must all keep the same index order.
 */
package app.ws.serializers

import com.dalrera.android.services.core.ws.model.CustomerInfoV2ApplicationWsModel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object CustomerInfoV2ApplicationWsModelSerializer : GeneratedSerializer<CustomerInfoV2ApplicationWsModel> {
    /**
     * False marks every element as not optional. The descriptor is built with this object, so its
     * element types come from childSerializers.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dalrera.android.services.core.ws.model.CustomerInfoV2ApplicationWsModel", this, 3).apply {
        addElement("id", false)
        addElement("versionCode", false)
        addElement("versionName", false)
    }

    override fun serialize(encoder: Encoder, value: CustomerInfoV2ApplicationWsModel) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        CustomerInfoV2ApplicationWsModel.`write$Self$dalrera_services_core_release`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }

    /**
     * The order must match the addElement calls above: String for id, Long for versionCode, String
     * for versionName.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        Long.serializer(),
        String.serializer()
    )

    override fun deserialize(decoder: Decoder): CustomerInfoV2ApplicationWsModel {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var id: String? = null
        var versionCode: Long = 0
        var versionName: String? = null
        // Bit mask of the elements read, handed to the model's constructor
        var seen: Int

        // This is true only for decoders that promise every element in declared order. All three
        // are then read directly and the mask is set to 7, with every bit set.
        if (compositeDecoder.decodeSequentially()) {
            id = compositeDecoder.decodeStringElement(descriptor, 0)
            versionCode = compositeDecoder.decodeLongElement(descriptor, 1)
            versionName = compositeDecoder.decodeStringElement(descriptor, 2)
            seen = 7
        } else {
            seen = 0
            var done = false
            while (!done) {
                // Other decoders report elements in input order. Element i sets bit 1 shl i; for
                // example, id and versionName alone give 1 or 4 = 5, and versionCode stays 0.
                val elementIndex = compositeDecoder.decodeElementIndex(descriptor)

                when (elementIndex) {
                    0 -> {
                        id = compositeDecoder.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        versionCode = compositeDecoder.decodeLongElement(descriptor, 1)
                        seen = seen or 2
                    }
                    2 -> {
                        versionName = compositeDecoder.decodeStringElement(descriptor, 2)
                        seen = seen or 4
                    }
                    CompositeDecoder.DECODE_DONE -> done = true
                    else -> throw UnknownFieldException(elementIndex)
                }
            }
        }

        // Closes the structure only after the last element has been read, so the decoder can
        // finish the object before the model is built.
        compositeDecoder.endStructure(descriptor)
        return CustomerInfoV2ApplicationWsModel(
            seen,
            id,
            versionCode,
            versionName,
            null
        )
    }
}
