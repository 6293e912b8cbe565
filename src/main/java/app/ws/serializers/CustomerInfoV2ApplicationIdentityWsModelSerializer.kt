/*
 * Converts CustomerInfoV2ApplicationIdentityWsModel to and from a structure of three elements: two
 * strings and one boolean. deserialize takes a fixed-order path when the decoder supports
 * sequential decoding and an index-driven loop otherwise. Both paths build a presence bitmask that
 * goes to the model's constructor along with the decoded values. serialize hands element writing
 * to the model's write$Self method, wrapped in begin/endStructure.
 */
package app.ws.serializers

import com.dalrera.android.services.core.ws.model.CustomerInfoV2ApplicationIdentityWsModel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/** Compiled serializer for [com.dalrera.android.services.core.ws.model.CustomerInfoV2ApplicationIdentityWsModel]. */
object CustomerInfoV2ApplicationIdentityWsModelSerializer : GeneratedSerializer<CustomerInfoV2ApplicationIdentityWsModel> {

    /**
     * All three elements are added with the optional flag false, marking them as required in the
     * descriptor.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dalrera.android.services.core.ws.model.CustomerInfoV2ApplicationIdentityWsModel", this, 3).apply { addElement("type", false); addElement("value", false); addElement("isNetworkAuthenticated", false) }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(), Boolean.serializer())

    override fun deserialize(decoder: Decoder): CustomerInfoV2ApplicationIdentityWsModel {
        val input = decoder.beginStructure(descriptor)
        // These initial values are placeholders that the constructor receives only when an element
        // is absent, and in that case the matching mask bit stays clear.
        var type: String = ""
        var value: String = ""
        var isNetworkAuthenticated: Boolean = false
        var bitMask0 = 0
        if (input.decodeSequentially()) {
            // (1 shl 3) - 1 is 7, which marks all three elements as present, because sequential
            // decoding reads each one in order.
            type = input.decodeStringElement(descriptor, 0); value = input.decodeStringElement(descriptor, 1); isNetworkAuthenticated = input.decodeBooleanElement(descriptor, 2); bitMask0 = (1 shl 3) - 1
        } else {
            var done = false
            while (!done) { when (val index = input.decodeElementIndex(descriptor)) {
                // Each branch sets its element's bit: type is 1, value is 2,
                // isNetworkAuthenticated is 4.
                0 -> { type = input.decodeStringElement(descriptor, 0); bitMask0 = bitMask0 or (1 shl 0) }
                1 -> { value = input.decodeStringElement(descriptor, 1); bitMask0 = bitMask0 or (1 shl 1) }
                2 -> { isNetworkAuthenticated = input.decodeBooleanElement(descriptor, 2); bitMask0 = bitMask0 or (1 shl 2) }
                -1 -> done = true
                else -> throw UnknownFieldException(index)
            } }
        }
        // endStructure must run after the loop ends at -1 so the decoder can finish the object.
        input.endStructure(descriptor)
        // For input holding only type and isNetworkAuthenticated, the mask is 1 or 4, which is 5,
        // and value is passed as the empty placeholder. The final null fills the
        // constructor-marker slot.
        return CustomerInfoV2ApplicationIdentityWsModel(bitMask0, type, value, isNetworkAuthenticated, null)
    }

    override fun serialize(encoder: Encoder, value: CustomerInfoV2ApplicationIdentityWsModel) {
        // The model's own write$Self method writes the element values between beginStructure and
        // endStructure.
        val output = encoder.beginStructure(descriptor); CustomerInfoV2ApplicationIdentityWsModel.`write$Self$dalrera_services_core_release`(value, output, descriptor); output.endStructure(descriptor)
    }
}
