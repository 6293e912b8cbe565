/*
 * Converts NetworkWsModel to and from a structure of two optional, nullable strings, "simCode" and
 * "bearer". deserialize takes the sequential path or the index loop, tracking which elements
 * appeared in a 2-bit mask. The mask is passed to the constructor as seen1. serialize hands
 * element writing to the model's write$Self method.
 */
package app.ws.serializers

import com.dalrera.android.services.core.ws.model.NetworkWsModel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object NetworkWsModelSerializer : GeneratedSerializer<NetworkWsModel> {
    /**
     * Both elements are added with the optional flag true, so either key may be missing from the
     * input.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dalrera.android.services.core.ws.model.NetworkWsModel", this, 2).apply { addElement("simCode", true); addElement("bearer", true) }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer().nullable, String.serializer().nullable)
    override fun deserialize(decoder: Decoder): NetworkWsModel { val input = decoder.beginStructure(descriptor); var simCode: String? = null; var bearer: String? = null; var idx = 0
        // In sequential mode both elements are read in order, so the mask is 3.
        if (input.decodeSequentially()) { simCode = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), null); bearer = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), null); idx = 3 }
        else { var d = false; while (!d) { when (val i = input.decodeElementIndex(descriptor)) {
            // The earlier simCode value is passed as the previous value, so a repeated key is
            // decoded with it available.
            0 -> { simCode = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), simCode); idx = idx or 1 }
            1 -> { bearer = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), bearer); idx = idx or 2 }
            -1 -> d = true
            else -> throw UnknownFieldException(i)
        } } }
        // endStructure runs after the loop ends at -1.
        input.endStructure(descriptor)
        // Named arguments tie each decoded value to its parameter. For example, input with only
        // "bearer" gives seen1 = 2.
        return NetworkWsModel(simCode = simCode, bearer = bearer, seen1 = idx, serializationConstructorMarker = null)
    }
    override fun serialize(encoder: Encoder, value: NetworkWsModel) { val output = encoder.beginStructure(descriptor); NetworkWsModel.`write$Self$dalrera_services_core_release`(value, output, descriptor); output.endStructure(descriptor) }
}
