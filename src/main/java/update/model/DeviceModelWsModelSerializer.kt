/*
 * Serializes DeviceModelWsModel as three elements: a non-null name string and two nullable
 * firmware-version strings. deserialize collects the elements into locals plus a bitmask of the
 * ones that arrived, then builds the model through its mask-taking constructor. serialize hands
 * the open composite encoder to the model's write function. The element order fixed in descriptor
 * is shared by both decode branches and by childSerializers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package update.model

import com.dalrera.androidtv.appsUpdateManager.repository.update.webservice.model.DeviceModelWsModel
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class)
object DeviceModelWsModelSerializer: GeneratedSerializer<DeviceModelWsModel> {
  /**
   * Each addElement call takes the next index, 0 to 2, and marks the element non-optional; every
   * index used below relies on this order.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dalrera.androidtv.appsUpdateManager.repository.update.webservice.model.DeviceModelWsModel", this, 3).apply {
    addElement("name", isOptional = false)
    addElement("minFirmwareVersion", isOptional = false)
    addElement("maxFirmwareVersion", isOptional = false)
  }

  override fun deserialize(decoder: Decoder): DeviceModelWsModel {

    val descriptor: SerialDescriptor = this.descriptor
    val composite = decoder.beginStructure(descriptor)
    var fieldsPresent = 0
    var field0: String? = null
    var field1: String? = null
    var field2: String? = null

    // In sequential mode all three elements are decoded once, in order, so there is no previous
    // value and the mask becomes 7 (binary 111).
    if (composite.decodeSequentially()) {
      field0 = composite.decodeStringElement(descriptor, 0)
      field1 = composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer, null)
      field2 = composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer, null)
      fieldsPresent = 7
    } else {
      var done = false
      while (!done) {
        // Bit i marks element i as seen; input holding only name and maxFirmwareVersion ends with
        // mask 0x1 or 0x4 = 5, leaving field1 null.
        when (val index = composite.decodeElementIndex(descriptor)) {
          CompositeDecoder.DECODE_DONE -> done = true
          0 -> {
            field0 = composite.decodeStringElement(descriptor, 0)
            fieldsPresent = fieldsPresent or 0x1
          }
          1 -> {
            field1 = composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer, field1)
            fieldsPresent = fieldsPresent or 0x2
          }
          2 -> {
            field2 = composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer, field2)
            fieldsPresent = fieldsPresent or 0x4
          }
          else -> throw UnknownFieldException(index)
        }
      }
    }

    composite.endStructure(descriptor)

    return DeviceModelWsModel(
      fieldsPresent,
      field0,
      field1,
      field2,
      null
    )
  }

  /**
   * Entry i must be the serializer for element i, with nullability matching the decode calls:
   * plain for name, nullable for both versions.
   */
  override fun childSerializers(): Array<KSerializer<*>> {
    return arrayOf(
      StringSerializer,
      StringSerializer.nullable,
      StringSerializer.nullable
    )
  }

  override fun serialize(encoder: Encoder, value: DeviceModelWsModel) {

    val descriptor: SerialDescriptor = this.descriptor
    val composite = encoder.beginStructure(descriptor)
      DeviceModelWsModel.`write$Self$lib_update_dataservice_release`(value, composite, descriptor)
    composite.endStructure(descriptor)
  }
}
