/*
 * Converts InstallReferrerWsModel to and from a two-element structure: a string "source" and a
 * nullable string "detail". deserialize uses fixed-order reads when the decoder allows them and an
 * index loop otherwise, collecting a presence mask for the constructor. serialize wraps the
 * model's write$Self call in begin/endStructure.
 */
package app.ws.serializers

import com.dalrera.android.services.core.ws.model.InstallReferrerWsModel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/** Compiled serializer for [com.dalrera.android.services.core.ws.model.InstallReferrerWsModel]. */
object InstallReferrerWsModelSerializer : GeneratedSerializer<InstallReferrerWsModel> {
    /**
     * Both elements are added with the optional flag false, so each key is marked as required even
     * though detail may carry null.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dalrera.android.services.core.ws.model.InstallReferrerWsModel", this, 2).apply { addElement("source", false); addElement("detail", false) }
    /**
     * Only detail is wrapped as nullable, which matches its nullable decode below.
     */
    override fun childSerializers(): kotlin.Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer().nullable)
    override fun deserialize(decoder: Decoder): InstallReferrerWsModel {
        val input = decoder.beginStructure(descriptor)
        // The empty string is a placeholder that reaches the constructor only when "source" was
        // absent, and then bit 0 is clear.
        var source: String = ""
        var detail: String? = null
        var bitMask0 = 0
        // Sequential mode sets the mask to 3. The index loop sets bit 1 for source and bit 2 for
        // detail, stops at -1, and rejects any other index with UnknownFieldException.
        if (input.decodeSequentially()) { source = input.decodeStringElement(descriptor, 0); detail = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), null); bitMask0 = (1 shl 2) - 1 } else { var done = false; while (!done) { when (val index = input.decodeElementIndex(descriptor)) { 0 -> { source = input.decodeStringElement(descriptor, 0); bitMask0 = bitMask0 or (1 shl 0) }; 1 -> { detail = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), detail); bitMask0 = bitMask0 or (1 shl 1) }; -1 -> done = true; else -> throw UnknownFieldException(index) } } }
        input.endStructure(descriptor)
        // For example, input with only "source" passes a mask of 1 and a null detail.
        return InstallReferrerWsModel(bitMask0, source, detail, null)
    }
    override fun serialize(encoder: Encoder, value: InstallReferrerWsModel) { val output = encoder.beginStructure(descriptor); InstallReferrerWsModel.`write$Self$dalrera_services_core_release`(value, output, descriptor); output.endStructure(descriptor) }
}
