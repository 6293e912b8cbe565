/*
 * kotlinx.serialization serializer for ActionWsModel, a structure with one string element, action.
 * deserialize reads it in order or by index and passes a presence mask to the model's constructor;
 * serialize leaves the element writes to the model's own write function. The file-level
 * suppressions let this code reach model members that normal visibility hides.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package update.model

import com.dalrera.androidtv.appsUpdateManager.repository.update.webservice.model.ActionWsModel
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class)
object ActionWsModelSerializer: GeneratedSerializer<ActionWsModel> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dalrera.androidtv.appsUpdateManager.repository.update.webservice.model.ActionWsModel", this, 1).apply {
    addElement("action", isOptional = false)
  }

  override fun deserialize(decoder: Decoder): ActionWsModel {

    val descriptor: SerialDescriptor = this.descriptor
    val composite = decoder.beginStructure(descriptor)
    var fieldsPresent = 0
    var field0: String? = null

    // Formats that return true here deliver every element in declaration order, so the single
    // element is read directly and the mask is set to 1.
    if (composite.decodeSequentially()) {
      field0 = composite.decodeStringElement(descriptor, 0)
      fieldsPresent = 1
    } else {
      var done = false
      while (!done) {
        // Otherwise the decoder names each element as it arrives; index 0 sets bit 0, and any
        // other index raises UnknownFieldException.
        when (val index = composite.decodeElementIndex(descriptor)) {
          CompositeDecoder.DECODE_DONE -> done = true
          0 -> {
            field0 = composite.decodeStringElement(descriptor, 0)
            fieldsPresent = fieldsPresent or 0x1
          }
          else -> throw UnknownFieldException(index)
        }
      }
    }

    composite.endStructure(descriptor)

    // The mask stays 0 when action never appeared, so the constructor receives that fact; the
    // trailing null fills its marker parameter.
    return ActionWsModel(
      fieldsPresent,
      field0,
      null
    )
  }

  override fun childSerializers(): Array<KSerializer<*>> {
    return arrayOf(
      StringSerializer
    )
  }

  override fun serialize(encoder: Encoder, value: ActionWsModel) {

    val descriptor: SerialDescriptor = this.descriptor
    val composite = encoder.beginStructure(descriptor)
      ActionWsModel.`write$Self$lib_update_dataservice_release`(value, composite, descriptor)
    composite.endStructure(descriptor)
  }
}
