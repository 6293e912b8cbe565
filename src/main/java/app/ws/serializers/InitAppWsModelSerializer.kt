/*
 * Converts InitAppWsModel to and from a structure of five optional, nullable elements: ts, action,
 * polls, configurations and identities. Nested models use the serializers in this package, while
 * the list serializer for configurations is taken from the model's own $childSerializers array.
 * deserialize reads the elements sequentially or by index, keeping a 5-bit presence mask that goes
 * to the constructor. serialize hands element writing to the model's write$Self method.
 */
package app.ws.serializers

import com.dalrera.android.services.core.ws.model.ActionWsModel
import com.dalrera.android.services.core.ws.model.IdentitiesWsModel
import com.dalrera.android.services.core.ws.model.InitAppWsModel
import com.dalrera.android.services.core.ws.model.PollsWsModel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/** Compiled serializer for [com.dalrera.android.services.core.ws.model.InitAppWsModel]. */
object InitAppWsModelSerializer : GeneratedSerializer<InitAppWsModel> {
    /**
     * Every element is added with the optional flag true, so none of the five keys is needed in
     * the input.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dalrera.android.services.core.ws.model.InitAppWsModel", this, 5).apply { addElement("ts", true); addElement("action", true); addElement("polls", true); addElement("configurations", true); addElement("identities", true) }
    /**
     * childSerializers must stay in the same order as the descriptor elements, with index 3 coming
     * from the model's own array and each entry wrapped as nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> { val childSerializers = InitAppWsModel.`$childSerializers`; return arrayOf<KSerializer<*>>(String.serializer().nullable, ActionWsModelSerializer.nullable, PollsWsModelSerializer.nullable, childSerializers[3].value.nullable, IdentitiesSerializer.nullable) }
    override fun deserialize(decoder: Decoder): InitAppWsModel {
        val input = decoder.beginStructure(descriptor)
        // This is the same array that childSerializers uses, so the configurations element is
        // decoded with the serializer it declares.
        val cs = InitAppWsModel.`$childSerializers`
        var ts: String? = null; var action: ActionWsModel? = null; var polls: PollsWsModel? = null; var configurations: List<*>? = null; var identities: IdentitiesWsModel? = null; var bitMask0 = 0
        // Sequential mode reads all five elements in order, so the mask is (1 shl 5) - 1, which is
        // 31.
        if (input.decodeSequentially()) { ts = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), null); action = input.decodeNullableSerializableElement(descriptor, 1, ActionWsModelSerializer, null); polls = input.decodeNullableSerializableElement(descriptor, 2, PollsWsModelSerializer, null); configurations = input.decodeNullableSerializableElement(descriptor, 3, cs[3].value, null) as List<*>?; identities = input.decodeNullableSerializableElement(descriptor, 4, IdentitiesSerializer, null); bitMask0 = (1 shl 5) - 1 }
        else { var done = false; while (!done) { when (val index = input.decodeElementIndex(descriptor)) {
            0 -> { ts = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), ts); bitMask0 = bitMask0 or (1 shl 0) }
            1 -> { action = input.decodeNullableSerializableElement(descriptor, 1, ActionWsModelSerializer, action); bitMask0 = bitMask0 or (1 shl 1) }
            2 -> { polls = input.decodeNullableSerializableElement(descriptor, 2, PollsWsModelSerializer, polls); bitMask0 = bitMask0 or (1 shl 2) }
            // The child serializer at index 3 is untyped here, so the result is cast to a nullable
            // list.
            3 -> { configurations = input.decodeNullableSerializableElement(descriptor, 3, cs[3].value, configurations) as List<*>?; bitMask0 = bitMask0 or (1 shl 3) }
            4 -> { identities = input.decodeNullableSerializableElement(descriptor, 4, IdentitiesSerializer, identities); bitMask0 = bitMask0 or (1 shl 4) }
            -1 -> done = true
            else -> throw UnknownFieldException(index)
        } } }
        // endStructure closes the object after the last element.
        input.endStructure(descriptor)
        // For example, input holding only ts and identities gives a mask of 1 or 16, which is 17,
        // and the other three fields stay null.
        return InitAppWsModel(bitMask0, ts, action, polls, configurations, identities, null)
    }
    override fun serialize(encoder: Encoder, value: InitAppWsModel) { val output = encoder.beginStructure(descriptor); InitAppWsModel.`write$Self$dalrera_services_core_release`(value, output, descriptor); output.endStructure(descriptor) }
}
