/*
 * Converts RTTagsWsModel to and from a structure whose single required element, "tags", is a list
 * decoded with the serializer from the model's own $childSerializers array. deserialize either
 * reads that element directly or loops over element indices. It passes a one-bit presence mask to
 * the constructor. serialize hands element writing to the model's write$Self method.
 */
package app.ws.serializers

import com.dalrera.android.services.core.ws.model.RTTagsWsModel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/** Compiled serializer for [com.dalrera.android.services.core.ws.model.RTTagsWsModel]. */
object RTTagsWsModelSerializer : GeneratedSerializer<RTTagsWsModel> {
    /**
     * The single element is added with the optional flag false, marking "tags" as required.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dalrera.android.services.core.ws.model.RTTagsWsModel", this, 1).apply { addElement("tags", false) }
    /**
     * The entry's value from the model's array is used, so the encoding and decoding sides share
     * one list serializer.
     */
    override fun childSerializers(): kotlin.Array<KSerializer<*>> = RTTagsWsModel.`$childSerializers`.let { arrayOf<KSerializer<*>>(it[0].value) }
    override fun deserialize(decoder: Decoder): RTTagsWsModel {
        val input = decoder.beginStructure(descriptor)
        val childSerializers = RTTagsWsModel.`$childSerializers`
        var tags: List<*>? = null
        // The mask starts at 1 because the sequential path always reads tags. The index path
        // resets it to 0 and sets it again only when tags appears.
        var bitMask0 = 1
        // decodeSerializableElement is used here rather than the nullable variant, and its untyped
        // result is cast to a nullable list.
        if (input.decodeSequentially()) { tags = input.decodeSerializableElement(descriptor, 0, childSerializers[0].value, null) as List<*>? } else { bitMask0 = 0; var done = false; while (!done) { when (val index = input.decodeElementIndex(descriptor)) { 0 -> { tags = input.decodeSerializableElement(descriptor, 0, childSerializers[0].value, tags) as List<*>?; bitMask0 = 1 }; -1 -> done = true; else -> throw UnknownFieldException(index) } } }
        input.endStructure(descriptor)
        // In index mode, input without "tags" passes a mask of 0 and a null list to the
        // constructor.
        return RTTagsWsModel(bitMask0, tags, null)
    }
    override fun serialize(encoder: Encoder, value: RTTagsWsModel) { val output = encoder.beginStructure(descriptor); RTTagsWsModel.`write$Self$dalrera_services_core_release`(value, output, descriptor); output.endStructure(descriptor) }
}
