/*
 * Serializes RequiredAppWsModel as three elements: a non-null bundleId string and nullable
 * minVersionCode and maxVersionCode longs. Decoding fills locals and a presence bitmask, closes
 * the structure and builds the model with the mask. Encoding wraps the model's own write function
 * in beginStructure and endStructure. Both decode paths and childSerializers index by the element
 * order set in descriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package update.model

import com.dalrera.androidtv.appsUpdateManager.repository.update.webservice.model.RequiredAppWsModel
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

@OptIn(InternalSerializationApi::class)
object RequiredAppWsModelSerializer: GeneratedSerializer<RequiredAppWsModel> {
  /**
   * Three elements, indexed 0 to 2 in call order and all marked non-optional; the count 3 given to
   * the descriptor must match these calls.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dalrera.androidtv.appsUpdateManager.repository.update.webservice.model.RequiredAppWsModel", this, 3).apply {
    addElement("bundleId", isOptional = false)
    addElement("minVersionCode", isOptional = false)
    addElement("maxVersionCode", isOptional = false)
  }

  override fun deserialize(decoder: Decoder): RequiredAppWsModel {

    val descriptor: SerialDescriptor = this.descriptor
    val composite = decoder.beginStructure(descriptor)
    var fieldsPresent = 0
    var field0: String? = null
    var field1: Long? = null
    var field2: Long? = null

    // The sequential path reads bundleId as a plain string and the two version codes as nullable
    // longs, then sets mask 7, since all three were read.
    if (composite.decodeSequentially()) {
      field0 = composite.decodeStringElement(descriptor, 0)
      field1 = composite.decodeNullableSerializableElement(descriptor, 1, LongSerializer, null)
      field2 = composite.decodeNullableSerializableElement(descriptor, 2, LongSerializer, null)
      fieldsPresent = 7
    } else {
      var done = false
      while (!done) {
        // Example: input carrying bundleId and maxVersionCode gives mask 0x1 or 0x4 = 5, so
        // minVersionCode stays null with its bit clear; an index past 2 throws
        // UnknownFieldException.
        when (val index = composite.decodeElementIndex(descriptor)) {
          CompositeDecoder.DECODE_DONE -> done = true
          0 -> {
            field0 = composite.decodeStringElement(descriptor, 0)
            fieldsPresent = fieldsPresent or 0x1
          }
          1 -> {
            field1 = composite.decodeNullableSerializableElement(descriptor, 1, LongSerializer, field1)
            fieldsPresent = fieldsPresent or 0x2
          }
          2 -> {
            field2 = composite.decodeNullableSerializableElement(descriptor, 2, LongSerializer, field2)
            fieldsPresent = fieldsPresent or 0x4
          }
          else -> throw UnknownFieldException(index)
        }
      }
    }

    composite.endStructure(descriptor)

    return RequiredAppWsModel(
      fieldsPresent,
      field0,
      field1,
      field2,
      null
    )
  }

  /**
   * Order and nullability mirror the decode calls: StringSerializer for index 0, nullable
   * LongSerializer for indices 1 and 2.
   */
  override fun childSerializers(): Array<KSerializer<*>> {
    return arrayOf(
      StringSerializer,
      LongSerializer.nullable,
      LongSerializer.nullable
    )
  }

  override fun serialize(encoder: Encoder, value: RequiredAppWsModel) {

    val descriptor: SerialDescriptor = this.descriptor
    val composite = encoder.beginStructure(descriptor)
      RequiredAppWsModel.`write$Self$lib_update_dataservice_release`(value, composite, descriptor)
    composite.endStructure(descriptor)
  }
}
