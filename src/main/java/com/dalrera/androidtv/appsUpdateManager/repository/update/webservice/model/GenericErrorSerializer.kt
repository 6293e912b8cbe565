/*
 * Converts AppsUpdateWsError.GenericError to and from a kotlinx.serialization structure with one
 * required string element, "message". The descriptor, childSerializers and the encode and decode
 * calls all refer to that element as index 0, so the four must stay in step. Decoding reads the
 * element in one of two ways, then rejects input that never supplied it. Encoding writes the
 * single element.
 */
package com.dalrera.androidtv.appsUpdateManager.repository.update.webservice.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object GenericErrorSerializer : GeneratedSerializer<AppsUpdateWsError.GenericError> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.dalrera.androidtv.appsUpdateManager.repository.update.webservice.model.AppsUpdateWsError.GenericError", this, 1)
            .apply {
                // Passing false marks the element as not optional, so input without it is treated
                // as missing.
                addElement("message", false)
            }

    /**
     * Each array slot matches the descriptor element with the same index, so slot 0 is the
     * serializer for "message".
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())

    override fun deserialize(decoder: Decoder): AppsUpdateWsError.GenericError {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)
        var message: String? = null
        var seen1 = 0
        // In sequential mode the decoder supplies the elements in descriptor order, so index 0 is
        // read directly and the index loop is skipped.
        if (input.decodeSequentially()) {
            message = input.decodeStringElement(descriptor, 0)
            seen1 = 1
        } else {
            var done = false
            while (!done) {
                // The loop runs until DECODE_DONE; any index other than 0 throws
                // UnknownFieldException.
                val index = input.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> done = true
                    0 -> {
                        message = input.decodeStringElement(descriptor, 0)
                        // Bit 0x1 records that "message" was read, so input such as {} leaves
                        // seen1 at 0.
                        seen1 = seen1 or 0x1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(descriptor)
        // The non-null assertion depends on bit 0x1 being set only just after message is assigned.
        if (seen1 and 0x1 == 0) throw MissingFieldException(listOf("message"), descriptor.serialName) else return AppsUpdateWsError.GenericError(message!!)
    }

    override fun serialize(encoder: Encoder, value: AppsUpdateWsError.GenericError) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.message)
        output.endStructure(descriptor)
    }
}
