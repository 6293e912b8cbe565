/*
 * Converts ApplicationWsModel to and from a structured format with kotlinx.serialization, using
 * seven nullable elements whose index order is shared by the descriptor, childSerializers and
 * deserialize. Reading fills seven local variables and a bit mask of the elements found, then
 * hands both to the model's constructor. Writing opens a structure and lets
 * ApplicationWsModel.write$Self emit the fields. InitAppRequestWsModelSerializer reuses this
 * object for its application element, so renaming or reordering elements here also changes that
 * payload.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ws.serializers

import com.dalrera.android.services.core.ws.model.ApplicationWsModel
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object ApplicationWsModelSerializer : GeneratedSerializer<ApplicationWsModel> {
    /**
     * Element names are the keys in the input, and their position is the index that deserialize
     * switches on. Every element is flagged optional, so input may leave any of them out.
     * Reordering these lines without reordering childSerializers and the decode branches would put
     * values into the wrong variables.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.dalrera.android.services.core.ws.model.ApplicationWsModel", this, 7).apply {

            addElement("id", true)
            addElement("versionName", true)
            addElement("versionCode", true)
            addElement("pushConnector", true)
            addElement("pushToken", true)
            addElement("pushId",true)
            addElement("pushSettings",true)
        }

    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): Array<KSerializer<*>> {
        // There is one serializer per element, in descriptor order; all of them accept null, and
        // only versionCode at index 2 is a Long.
        return arrayOf(StringSerializer.nullable, StringSerializer.nullable, LongSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): ApplicationWsModel {
        val input = decoder.beginStructure(descriptor)
        // bit mask of the elements that were present in the input
        var seen: Int
        var id: String? = null
        var versionName: String? = null
        var versionCode: Long? = null
        var pushConnector: String? = null
        var pushToken: String? = null
        var pushId: String? = null
        var pushSettings: String? = null
        // Here the mask is set to 127, which turns on bits 0 to 6 because all seven elements are
        // read exactly once.
        if (input.decodeSequentially()) { // all inputs are decoded in sequence
            id = input.decodeNullableSerializableElement(descriptor, 0, StringSerializer)
            versionName = input.decodeNullableSerializableElement(descriptor, 1, StringSerializer)
            versionCode = input.decodeNullableSerializableElement(descriptor, 2, LongSerializer)
            pushConnector = input.decodeNullableSerializableElement(descriptor, 3, StringSerializer)
            pushToken = input.decodeNullableSerializableElement(descriptor, 4, StringSerializer)
            pushId = input.decodeNullableSerializableElement(descriptor, 5, StringSerializer)
            pushSettings = input.decodeNullableSerializableElement(descriptor, 6, StringSerializer)
            seen = 127
        } else {
            seen = 0
            // Elements may arrive in any order or be missing, and each branch sets bit 1 shl
            // index. For example, input holding only id and versionCode ends with seen = 1 or 4 =
            // 5. A repeated key overwrites its variable while its bit stays set. An index outside
            // 0..6 throws UnknownFieldException.
            loop@ while (true) {
                when (val i = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        id = input.decodeNullableSerializableElement(descriptor, 0, StringSerializer, id)
                        seen = seen or 1
                    }
                    1 -> {
                        versionName = input.decodeNullableSerializableElement(descriptor, 1, StringSerializer, versionName)
                        seen = seen or 2
                    }
                    2 -> {
                        versionCode = input.decodeNullableSerializableElement(descriptor, 2, LongSerializer, versionCode)
                        seen = seen or 4
                    }
                    3 -> {
                        pushConnector = input.decodeNullableSerializableElement(descriptor, 3, StringSerializer, pushConnector)
                        seen = seen or 8
                    }
                    4 -> {
                        pushToken = input.decodeNullableSerializableElement(descriptor, 4, StringSerializer, pushToken)
                        seen = seen or 0x10
                    }
                    5 -> {
                        pushId = input.decodeNullableSerializableElement(descriptor, 5, StringSerializer, pushId)
                        seen = seen or 0x20
                    }
                    6 -> {
                        pushSettings = input.decodeNullableSerializableElement(descriptor, 6, StringSerializer, pushSettings)
                        seen = seen or 0x40
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        // Paired with beginStructure, so the decoder leaves this object before the result is
        // built.
        input.endStructure(descriptor)

        // Absent elements reach the constructor as null with their mask bit clear, so the mask,
        // not the value, shows whether a key was present. The trailing null fills the
        // constructor's last parameter.
        return ApplicationWsModel(seen, id, versionName, versionCode, pushConnector, pushToken, pushId, pushSettings, null)
    }
    
    /**
     * Writing mirrors reading: the same descriptor opens the structure, write$Self encodes the
     * fields of value, and endStructure closes it.
     */
    override fun serialize(encoder: Encoder, value: ApplicationWsModel) {
        val s = encoder.beginStructure(descriptor)
        ApplicationWsModel.`write$Self`(value, s, descriptor)
        s.endStructure(descriptor)
    }
}
