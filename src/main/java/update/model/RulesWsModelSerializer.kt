/*
 * Serializes RulesWsModel, a structure of thirteen elements: a mode string, two ActionWsModel
 * values (oobe, runtime) handled by ActionWsModelSerializer, a notify Boolean, minHour and maxHour
 * ints, startDateTime and endDateTime strings, and five lists. deserialize gathers each element
 * into a local, tracks arrivals in a thirteen-bit mask and passes the values and the mask to the
 * model's constructor; serialize hands the composite encoder to the model's write function. The
 * list serializers are not named here but are read from the model's `$childSerializers` array,
 * which is why unchecked-cast warnings are also suppressed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package update.model

import com.dalrera.androidtv.appsUpdateManager.repository.update.webservice.model.ActionWsModel
import com.dalrera.androidtv.appsUpdateManager.repository.update.webservice.model.RulesWsModel
import kotlinx.serialization.DeserializationStrategy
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
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class)
object RulesWsModelSerializer: GeneratedSerializer<RulesWsModel> {
  /**
   * The 13 is the element count; the calls below assign indices 0 (mode) through 12 (blackList),
   * and every index in this file refers to them.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dalrera.androidtv.appsUpdateManager.repository.update.webservice.model.RulesWsModel", this, 13).apply {
    addElement("mode", isOptional = false)
    addElement("oobe", isOptional = false)
    addElement("runtime", isOptional = false)
    addElement("notify", isOptional = false)
    addElement("minHour", isOptional = false)
    addElement("maxHour", isOptional = false)
    addElement("startDateTime", isOptional = false)
    addElement("endDateTime", isOptional = false)
    addElement("operators", isOptional = false)
    addElement("requiredApps", isOptional = false)
    addElement("deviceModels", isOptional = false)
    addElement("whiteList", isOptional = false)
    addElement("blackList", isOptional = false)
  }

  override fun deserialize(decoder: Decoder): RulesWsModel {

    val descriptor: SerialDescriptor = this.descriptor
    val composite = decoder.beginStructure(descriptor)
    var fieldsPresent = 0
    // Each local starts as null; a field whose element never arrives stays null and its mask bit
    // stays clear, and both reach the constructor that way.
    var field0: String? = null
    var field1: ActionWsModel? = null
    var field2: ActionWsModel? = null
    var field3: Boolean? = null
    var field4: Int? = null
    var field5: Int? = null
    var field6: String? = null
    var field7: String? = null
    var field8: List<*>? = null
    var field9: List<*>? = null
    var field10: List<*>? = null
    var field11: List<*>? = null
    var field12: List<*>? = null

    // The sequential path decodes each element once, in declaration order, with null as the
    // previous value; mode uses decodeStringElement and oobe and runtime use the non-null
    // decodeSerializableElement, while the rest may decode to null, and the mask becomes 8191
    // (2^13 - 1, all thirteen bits set).
    if (composite.decodeSequentially()) {
      field0 = composite.decodeStringElement(descriptor, 0)
      field1 = composite.decodeSerializableElement(descriptor, 1, ActionWsModelSerializer, null)
      field2 = composite.decodeSerializableElement(descriptor, 2, ActionWsModelSerializer, null)
      field3 = composite.decodeNullableSerializableElement(descriptor, 3, BooleanSerializer, null)
      field4 = composite.decodeNullableSerializableElement(descriptor, 4, IntSerializer, null)
      field5 = composite.decodeNullableSerializableElement(descriptor, 5, IntSerializer, null)
      field6 = composite.decodeNullableSerializableElement(descriptor, 6, StringSerializer, null)
      field7 = composite.decodeNullableSerializableElement(descriptor, 7, StringSerializer, null)
      // Elements 8 to 12 take their serializer from the same index of the model's
      // `$childSerializers` array; the unchecked casts fit it to the decode call's generic
      // signature, then narrow the result back to List.
      field8 = composite.decodeNullableSerializableElement(descriptor, 8, RulesWsModel.`$childSerializers`[8].value as DeserializationStrategy<Any>, null) as List<*>?
      field9 = composite.decodeNullableSerializableElement(descriptor, 9, RulesWsModel.`$childSerializers`[9].value as DeserializationStrategy<Any>, null) as List<*>?
      field10 = composite.decodeNullableSerializableElement(descriptor, 10, RulesWsModel.`$childSerializers`[10].value as DeserializationStrategy<Any>, null) as List<*>?
      field11 = composite.decodeNullableSerializableElement(descriptor, 11, RulesWsModel.`$childSerializers`[11].value as DeserializationStrategy<Any>, null) as List<*>?
      field12 = composite.decodeNullableSerializableElement(descriptor, 12, RulesWsModel.`$childSerializers`[12].value as DeserializationStrategy<Any>, null) as List<*>?
      fieldsPresent = 8191
    } else {
      var done = false
      while (!done) {
        // Index i sets bit 1 shl i, from 0x1 for mode to 0x1000 for blackList; for example mode,
        // notify and whiteList alone give 0x1 or 0x8 or 0x800 = 0x809 (2057).
        when (val index = composite.decodeElementIndex(descriptor)) {
          CompositeDecoder.DECODE_DONE -> done = true
          0 -> {
            field0 = composite.decodeStringElement(descriptor, 0)
            fieldsPresent = fieldsPresent or 0x1
          }
          1 -> {
            // oobe is decoded as non-null through ActionWsModelSerializer; its current value goes
            // in as the previous value if the element repeats.
            field1 = composite.decodeSerializableElement(descriptor, 1, ActionWsModelSerializer, field1)
            fieldsPresent = fieldsPresent or 0x2
          }
          2 -> {
            field2 = composite.decodeSerializableElement(descriptor, 2, ActionWsModelSerializer, field2)
            fieldsPresent = fieldsPresent or 0x4
          }
          3 -> {
            field3 = composite.decodeNullableSerializableElement(descriptor, 3, BooleanSerializer, field3)
            fieldsPresent = fieldsPresent or 0x8
          }
          4 -> {
            field4 = composite.decodeNullableSerializableElement(descriptor, 4, IntSerializer, field4)
            fieldsPresent = fieldsPresent or 0x10
          }
          5 -> {
            field5 = composite.decodeNullableSerializableElement(descriptor, 5, IntSerializer, field5)
            fieldsPresent = fieldsPresent or 0x20
          }
          6 -> {
            field6 = composite.decodeNullableSerializableElement(descriptor, 6, StringSerializer, field6)
            fieldsPresent = fieldsPresent or 0x40
          }
          7 -> {
            field7 = composite.decodeNullableSerializableElement(descriptor, 7, StringSerializer, field7)
            fieldsPresent = fieldsPresent or 0x80
          }
          8 -> {
            // Same lookup as the sequential path, so both branches decode each list element with
            // the same serializer.
            field8 = composite.decodeNullableSerializableElement(descriptor, 8, RulesWsModel.`$childSerializers`[8].value as DeserializationStrategy<Any>, field8) as List<*>?
            fieldsPresent = fieldsPresent or 0x100
          }
          9 -> {
            field9 = composite.decodeNullableSerializableElement(descriptor, 9, RulesWsModel.`$childSerializers`[9].value as DeserializationStrategy<Any>, field9) as List<*>?
            fieldsPresent = fieldsPresent or 0x200
          }
          10 -> {
            field10 = composite.decodeNullableSerializableElement(descriptor, 10, RulesWsModel.`$childSerializers`[10].value as DeserializationStrategy<Any>, field10) as List<*>?
            fieldsPresent = fieldsPresent or 0x400
          }
          11 -> {
            field11 = composite.decodeNullableSerializableElement(descriptor, 11, RulesWsModel.`$childSerializers`[11].value as DeserializationStrategy<Any>, field11) as List<*>?
            fieldsPresent = fieldsPresent or 0x800
          }
          12 -> {
            field12 = composite.decodeNullableSerializableElement(descriptor, 12, RulesWsModel.`$childSerializers`[12].value as DeserializationStrategy<Any>, field12) as List<*>?
            fieldsPresent = fieldsPresent or 0x1000
          }
          else -> throw UnknownFieldException(index)
        }
      }
    }

    // endStructure pairs with the earlier beginStructure and must run before the model is built.
    composite.endStructure(descriptor)

    // After the mask the arguments follow element order, 0 to 12, and the final null fills the
    // constructor's marker parameter.
    return RulesWsModel(
      fieldsPresent,
      field0,
      field1,
      field2,
      field3,
      field4,
      field5,
      field6,
      field7,
      field8,
      field9,
      field10,
      field11,
      field12,
      null
    )
  }

  /**
   * Entry i must match element i: plain serializers for the non-null mode, oobe and runtime,
   * nullable ones for the rest, with the five list serializers taken from the model's array and
   * wrapped in nullable.
   */
  override fun childSerializers(): Array<KSerializer<*>> {
    return arrayOf(
      StringSerializer,
      ActionWsModelSerializer,
      ActionWsModelSerializer,
      BooleanSerializer.nullable,
      IntSerializer.nullable,
      IntSerializer.nullable,
      StringSerializer.nullable,
      StringSerializer.nullable,
      (RulesWsModel.`$childSerializers`[8].value as KSerializer<Any>).nullable,
      (RulesWsModel.`$childSerializers`[9].value as KSerializer<Any>).nullable,
      (RulesWsModel.`$childSerializers`[10].value as KSerializer<Any>).nullable,
      (RulesWsModel.`$childSerializers`[11].value as KSerializer<Any>).nullable,
      (RulesWsModel.`$childSerializers`[12].value as KSerializer<Any>).nullable
    )
  }

  /**
   * The model's write function emits the elements into the composite encoder opened here, using
   * this descriptor's indices.
   */
  override fun serialize(encoder: Encoder, value: RulesWsModel) {

    val descriptor: SerialDescriptor = this.descriptor
    val composite = encoder.beginStructure(descriptor)
      RulesWsModel.`write$Self$lib_update_dataservice_release`(value, composite, descriptor)
    composite.endStructure(descriptor)
  }
}
