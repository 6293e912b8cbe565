/*
 * Converts the OS part of the push request, two required strings named name and versionName, to
 * and from a kotlinx.serialization format. deserialize reads both with decodeStringElement, marks
 * each in a two-bit mask, and passes the mask and strings to the model's constructor.
 * PushInfoV2RequestSerializer uses this object for its element 2.
 */
package app.ws.serializers

import com.dalrera.android.services.core.ws.model.PushInfoV2OsWsModel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object PushInfoV2OsSerializer : GeneratedSerializer<PushInfoV2OsWsModel> {

    /**
     * This index order sets bits 0x0001 and 0x0002 in deserialize and the order in
     * childSerializers.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(PushInfoV2OsWsModel::class.java.name, this, 2).apply {
        addElement("name", isOptional = false)
        addElement("versionName", isOptional = false)
    }

    override fun serialize(encoder: Encoder, value: PushInfoV2OsWsModel) {
        val output = encoder.beginStructure(descriptor)
        PushInfoV2OsWsModel.`write$Self$dalrera_services_core_release`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): PushInfoV2OsWsModel {
        var name: String? = null
        var versionName: String? = null
        // Bit n is set once element n has been decoded
        var seen = 0

        var inputCurrent: Boolean

        decoder.beginStructure(descriptor).run {
            if (decodeSequentially()) {
                name = decodeStringElement(descriptor, 0)
                versionName = decodeStringElement(descriptor, 1)
                // 0x0003 covers both bits, because sequential input holds both strings.
                seen = 0x0003
            } else {
                inputCurrent = true
                while (inputCurrent) {
                    // With only name present, the mask ends as 0x0001 and versionName stays null.
                    // A repeated key overwrites the string and sets the same bit again.
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> inputCurrent = false
                        0 -> {
                            name = decodeStringElement(descriptor, index)
                            seen = seen or 0x0001
                        }
                        1 -> {
                            versionName = decodeStringElement(descriptor, index)
                            seen = seen or 0x0002

                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // endStructure runs after either path, once every element has been read.
            endStructure(descriptor)
        }

        return PushInfoV2OsWsModel(
            seen,
            name,
            versionName,
            null
        )
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), String.serializer())
    }
}
