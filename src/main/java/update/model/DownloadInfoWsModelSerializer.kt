/*
 * Serializes DownloadInfoWsModel as four elements: a nullable Boolean inStore, nullable url and
 * checksum strings, and a nullable Long size. deserialize records the decoded values and a
 * presence bitmask and passes both to the model's mask-taking constructor. serialize leaves the
 * element writes to the model's write function, between beginStructure and endStructure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package update.model

import com.dalrera.androidtv.appsUpdateManager.repository.update.webservice.model.DownloadInfoWsModel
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
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class)
object DownloadInfoWsModelSerializer: GeneratedSerializer<DownloadInfoWsModel> {
  /**
   * Indices follow call order, 0 for inStore through 3 for size; the descriptor lists all four as
   * non-optional even though each value may decode to null.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dalrera.androidtv.appsUpdateManager.repository.update.webservice.model.DownloadInfoWsModel", this, 4).apply {
    addElement("inStore", isOptional = false)
    addElement("url", isOptional = false)
    addElement("checksum", isOptional = false)
    addElement("size", isOptional = false)
  }

  override fun deserialize(decoder: Decoder): DownloadInfoWsModel {

    val descriptor: SerialDescriptor = this.descriptor
    val composite = decoder.beginStructure(descriptor)
    var fieldsPresent = 0
    var field0: Boolean? = null
    var field1: String? = null
    var field2: String? = null
    var field3: Long? = null

    // No element here uses decodeStringElement, because every element, the first included, is
    // nullable; the sequential path reads all four in order and sets mask 15 (binary 1111).
    if (composite.decodeSequentially()) {
      field0 = composite.decodeNullableSerializableElement(descriptor, 0, BooleanSerializer, null)
      field1 = composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer, null)
      field2 = composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer, null)
      field3 = composite.decodeNullableSerializableElement(descriptor, 3, LongSerializer, null)
      fieldsPresent = 15
    } else {
      var done = false
      while (!done) {
        // The bits are 0x1, 0x2, 0x4 and 0x8 for indices 0 to 3, so a payload carrying only url
        // and size yields 0x2 or 0x8 = 10, while any index past 3 throws UnknownFieldException.
        when (val index = composite.decodeElementIndex(descriptor)) {
          CompositeDecoder.DECODE_DONE -> done = true
          0 -> {
            field0 = composite.decodeNullableSerializableElement(descriptor, 0, BooleanSerializer, field0)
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
          3 -> {
            field3 = composite.decodeNullableSerializableElement(descriptor, 3, LongSerializer, field3)
            fieldsPresent = fieldsPresent or 0x8
          }
          else -> throw UnknownFieldException(index)
        }
      }
    }

    // endStructure closes the composite opened by beginStructure and must run after the loop ends
    // and before the model is built.
    composite.endStructure(descriptor)

    return DownloadInfoWsModel(
      fieldsPresent,
      field0,
      field1,
      field2,
      field3,
      null
    )
  }

  /**
   * Each entry is wrapped in nullable to match the decodeNullableSerializableElement calls, in
   * element order.
   */
  override fun childSerializers(): Array<KSerializer<*>> {
    return arrayOf(
      BooleanSerializer.nullable,
      StringSerializer.nullable,
      StringSerializer.nullable,
      LongSerializer.nullable
    )
  }

  /**
   * beginStructure and endStructure bracket the model's write so the format sees one whole object.
   */
  override fun serialize(encoder: Encoder, value: DownloadInfoWsModel) {

    val descriptor: SerialDescriptor = this.descriptor
    val composite = encoder.beginStructure(descriptor)
      DownloadInfoWsModel.`write$Self$lib_update_dataservice_release`(value, composite, descriptor)
    composite.endStructure(descriptor)
  }
}
