/*
 * Converts an OsWsModel to and from a kotlinx.serialization format with three optional, nullable
 * elements: name, versionName and a numeric versionCode. serialize delegates the field writes to
 * the model between beginStructure and endStructure. deserialize either reads all three elements
 * in declared order or loops over the indices the decoder reports. It keeps a bit mask of what was
 * read and hands it to the model's constructor with the values. Because every element is optional,
 * an empty object decodes to all nulls with mask 0.
 */
package app.ws.serializers

import com.dalrera.android.services.core.ws.model.OsWsModel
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

object OsWsModelSerializer : GeneratedSerializer<OsWsModel> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dalrera.android.services.core.ws.model.OsWsModel", this, 3).apply {
        // All three are marked optional, so any of them may be missing from the input.
        addElement("name", true)
        addElement("versionName", true)
        addElement("versionCode", true)
    }

    override fun serialize(encoder: Encoder, value: OsWsModel) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        OsWsModel.`write$Self$dalrera_services_core_release`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }

    /**
     * versionCode uses a nullable Int serializer, so a non-numeric value fails inside the decoder
     * instead of reaching the model.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable,
        String.serializer().nullable,
        Int.serializer().nullable
    )

    override fun deserialize(decoder: Decoder): OsWsModel {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var name: String? = null
        var versionName: String? = null
        var versionCode: Int? = null
        // Bit mask of the elements read, handed to the model's constructor
        var seen: Int

        // A sequential decoder supplies all three elements in order, so the mask is 7 even when
        // each value is null.
        if (compositeDecoder.decodeSequentially()) {
            name = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
            versionName = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
            versionCode = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, Int.serializer(), null)
            seen = 7
        } else {
            seen = 0
            var done = false
            while (!done) {
                val elementIndex = compositeDecoder.decodeElementIndex(descriptor)

                // Each index maps to bit 1 shl index. For input holding only versionCode, the mask
                // becomes 4 and both strings stay null.
                when (elementIndex) {
                    0 -> {
                        name = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, String.serializer(), name)
                        seen = seen or 1
                    }
                    1 -> {
                        versionName = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), versionName)
                        seen = seen or 2
                    }
                    2 -> {
                        // The earlier versionCode is passed as the previous value, so a repeated
                        // element overwrites it.
                        versionCode = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, Int.serializer(), versionCode)
                        seen = seen or 4
                    }
                    // Any index other than 0 to 2 or DECODE_DONE throws UnknownFieldException.
                    CompositeDecoder.DECODE_DONE -> done = true
                    else -> throw UnknownFieldException(elementIndex)
                }
            }
        }

        compositeDecoder.endStructure(descriptor)
        return OsWsModel(
            seen,
            name,
            versionName,
            versionCode,
            null
        )
    }
}
