/*
 * Converts IdentityWsModel with kotlinx.serialization as four optional, nullable elements: two
 * strings, a boolean and a nested user profile. The profile is read and written by
 * UserProfileWsModelSerializer, so its own element layout sits inside this object. Decoding
 * collects the values plus a presence mask and passes them to the model's constructor. Encoding
 * hands field output to IdentityWsModel.write$Self.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ws.serializers

import com.dalrera.android.services.core.ws.model.IdentityWsModel
import com.dalrera.android.services.core.ws.model.UserProfileWsModel
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object IdentityWsModelSerializer : GeneratedSerializer<IdentityWsModel> {
    /**
     * The position of each line fixes its index: type 0, value 1, isNetworkAuthenticated 2,
     * userProfile 3. Any element may be omitted.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.dalrera.android.services.core.ws.model.IdentityWsModel", this, 4).apply {

            addElement("type", true)
            addElement("value", true)
            addElement("isNetworkAuthenticated", true)
            addElement("userProfile", true)
        }

    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): Array<KSerializer<*>> {
        // The serializers follow descriptor order. The profile serializer is wrapped in nullable,
        // so an explicit null profile is accepted like the other nulls.
        return arrayOf(StringSerializer.nullable, StringSerializer.nullable, BooleanSerializer.nullable, UserProfileWsModelSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): IdentityWsModel {
        val input = decoder.beginStructure(descriptor)
        // bit mask of the elements that were present in the input
        var seen: Int
        var type: String? = null
        var value: String? = null
        var isNetworkAuthenticated : Boolean? = null
        var userProfile: UserProfileWsModel? = null
        // A sequential read decodes all four elements in index order and sets seen to 15, the low
        // four bits.
        if (input.decodeSequentially()) { // all inputs are decoded in sequence
            type = input.decodeNullableSerializableElement(descriptor, 0, StringSerializer)
            value = input.decodeNullableSerializableElement(descriptor, 1, StringSerializer)
            isNetworkAuthenticated = input.decodeNullableSerializableElement(descriptor, 2, BooleanSerializer)
            userProfile = input.decodeNullableSerializableElement(descriptor, 3, UserProfileWsModelSerializer)
            seen = 15
        } else {
            seen = 0
            // Elements may come in any order, and each branch sets bit 1 shl index; for example,
            // value plus userProfile gives 2 or 8 = 10. Any other index throws
            // UnknownFieldException, and a repeated key overwrites the earlier value.
            loop@ while (true) {
                when (val i = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        type = input.decodeNullableSerializableElement(descriptor, 0, StringSerializer, type)
                        seen = seen or 1
                    }
                    1 -> {
                        value = input.decodeNullableSerializableElement(descriptor, 1, StringSerializer, value)
                        seen = seen or 2
                    }
                    2 -> {
                        isNetworkAuthenticated = input.decodeNullableSerializableElement(descriptor, 2, BooleanSerializer, isNetworkAuthenticated)
                        seen = seen or 4
                    }
                    3 -> {
                        // The profile is decoded as a whole nested structure by its own serializer
                        // before the loop asks for the next index.
                        userProfile = input.decodeNullableSerializableElement(descriptor, 3, UserProfileWsModelSerializer, userProfile)
                        seen = seen or 8
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        input.endStructure(descriptor)

        // Absent elements stay null with a clear bit; the constructor gets the mask first and a
        // trailing null last.
        return IdentityWsModel(seen, type, value, isNetworkAuthenticated, userProfile, null)
    }
    
    /**
     * The same descriptor opens the structure, so write$Self writes under the indices deserialize
     * reads.
     */
    override fun serialize(encoder: Encoder, value: IdentityWsModel) {
        val s = encoder.beginStructure(descriptor)
        IdentityWsModel.`write$Self`(value, s, descriptor)
        s.endStructure(descriptor)
    }
}
