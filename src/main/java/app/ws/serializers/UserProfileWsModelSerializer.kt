/*
 * Converts UserProfileWsModel with kotlinx.serialization as seven optional, nullable elements: ts,
 * idAsc, logins, civilite, prenom, nom and srr. Six use the built-in String or Boolean
 * serializers. logins instead takes the serializer stored at index 2 of the model's
 * `$childSerializers` array, read through .value, and decodes to List<String>. Decoding tracks
 * each element read in a seven-bit mask passed with the values to the model's constructor.
 * Encoding hands the properties to the model's write$Self between beginStructure and endStructure.
 */
package app.ws.serializers

import com.dalrera.android.services.core.ws.model.UserProfileWsModel
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/** Generated 'kotlinx.serialization' serializer for 'UserProfileWsModel' */
@OptIn(InternalSerializationApi::class)
public object UserProfileWsModelSerializer : GeneratedSerializer<UserProfileWsModel> {
    /**
     * There are seven elements, all allowed to be absent. Declaration order gives ts index 0
     * through srr index 6, and those indices drive the when branches and mask bits.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dalrera.android.services.core.ws.model.UserProfileWsModel", this, 7).apply {
        addElement("ts", isOptional = true)
        addElement("idAsc", isOptional = true)
        addElement("logins", isOptional = true)
        addElement("civilite", isOptional = true)
        addElement("prenom", isOptional = true)
        addElement("nom", isOptional = true)
        addElement("srr", isOptional = true)
    }

    /**
     * Order matches the descriptor. Only index 2 comes from the model's own array, and every entry
     * is wrapped with .nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf( // [optional]
        String.serializer().nullable,
        String.serializer().nullable,
        UserProfileWsModel.`$childSerializers`[2].value.nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        Boolean.serializer().nullable
    )

    /**
     * The sequential and indexed paths fill the same seven locals, but only the indexed path can
     * leave some of them unread.
     */
    override fun deserialize(decoder: Decoder): UserProfileWsModel = @Suppress(
        "DuplicatedCode",
        "KotlinRedundantDiagnosticSuppress",
        "LocalVariableName"
    ) run {
        val descriptor: SerialDescriptor = descriptor
        var input: CompositeDecoder = decoder.beginStructure(descriptor)
        // The bit for index i is 1 shl i, from 1 for ts to 64 for srr. All seven give 127, and
        // only logins and srr give 4 or 64 = 68.
        var seen1: Int = 0
        var local0: String? = null
        var local1: String? = null
        var local2: List<String>? = null
        var local3: String? = null
        var local4: String? = null
        var local5: String? = null
        var local6: Boolean? = null

        // A sequential decoder supplies all seven elements in order, so every bit ends up set,
        // giving 127.
        if (input.decodeSequentially()) { // sequential decoding protocol
            local0 = input.decodeNullableSerializableElement(
                descriptor,
                0,
                String.serializer()
            ) as String?
            seen1 = seen1 or 1
            local1 = input.decodeNullableSerializableElement(
                descriptor,
                1,
                String.serializer()
            ) as String?
            seen1 = seen1 or 2
            // The same `$childSerializers`[2].value entry is used here and in the loop, so logins
            // is read with one serializer in both paths.
            local2 = input.decodeNullableSerializableElement(
                descriptor,
                2,
                UserProfileWsModel.`$childSerializers`[2].value
            ) as List<String>?
            seen1 = seen1 or 4
            local3 = input.decodeNullableSerializableElement(
                descriptor,
                3,
                String.serializer()
            ) as String?
            seen1 = seen1 or 8
            local4 = input.decodeNullableSerializableElement(
                descriptor,
                4,
                String.serializer()
            ) as String?
            seen1 = seen1 or 16
            local5 = input.decodeNullableSerializableElement(
                descriptor,
                5,
                String.serializer()
            ) as String?
            seen1 = seen1 or 32
            // srr takes the nullable Boolean path and sets the highest bit, 64.
            local6 = input.decodeNullableSerializableElement(
                descriptor,
                6,
                Boolean.serializer()
            ) as Boolean?
            seen1 = seen1 or 64
        } else {
            var done: Boolean = false

            while (!done) {
                // Keys can come in any order or not at all. -1 ends the loop, and an index above 6
                // throws UnknownFieldException.
                when (val index: Int = input.decodeElementIndex(descriptor)) {
                    -1 -> {
                        done = true
                    }

                    0 -> {
                        local0 = input.decodeNullableSerializableElement(
                            descriptor,
                            0,
                            String.serializer(),
                            local0
                        ) as String?
                        seen1 = seen1 or 1
                    }

                    1 -> {
                        local1 = input.decodeNullableSerializableElement(
                            descriptor,
                            1,
                            String.serializer(),
                            local1
                        ) as String?
                        seen1 = seen1 or 2
                    }

                    2 -> {
                        // local2 goes in as the previous value, so a repeated logins key is
                        // decoded with the earlier list at hand.
                        local2 = input.decodeNullableSerializableElement(
                            descriptor,
                            2, UserProfileWsModel.`$childSerializers`[2].value, local2
                        ) as List<String>?
                        seen1 = seen1 or 4
                    }

                    3 -> {
                        local3 = input.decodeNullableSerializableElement(
                            descriptor,
                            3,
                            String.serializer(),
                            local3
                        ) as String?
                        seen1 = seen1 or 8
                    }

                    4 -> {
                        local4 = input.decodeNullableSerializableElement(
                            descriptor,
                            4,
                            String.serializer(),
                            local4
                        ) as String?
                        seen1 = seen1 or 16
                    }

                    5 -> {
                        local5 = input.decodeNullableSerializableElement(
                            descriptor,
                            5,
                            String.serializer(),
                            local5
                        ) as String?
                        seen1 = seen1 or 32
                    }

                    6 -> {
                        // This is the last element, and its bit, 64, is the highest the mask can
                        // reach.
                        local6 = input.decodeNullableSerializableElement(
                            descriptor,
                            6,
                            Boolean.serializer(),
                            local6
                        ) as Boolean?
                        seen1 = seen1 or 64
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // The structure is closed only after the elements have been consumed and before the model
        // is constructed.
        input.endStructure(descriptor)
        // After the mask, the arguments follow index order and end with a trailing null.
        return@run UserProfileWsModel(
             seen1,
             local0,
             local1,
             local2,
             local3,
             local4,
             local5,
             local6,
            null
        )
    }

    override fun serialize(encoder: Encoder, value: UserProfileWsModel): Unit = @Suppress(
        "DuplicatedCode",
        "KotlinRedundantDiagnosticSuppress",
        "LocalVariableName"
    ) run {
        val local: Encoder = encoder
        val descriptor: SerialDescriptor = descriptor
        val output: CompositeEncoder = local.beginStructure(descriptor)
        // Property writing is left to the model's write$Self, which receives this descriptor along
        // with output.
        UserProfileWsModel.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }
}
