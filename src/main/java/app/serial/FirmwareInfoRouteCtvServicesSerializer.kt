/*
 * Converts FirmwareInfoRouteCtvServices to and from kotlinx.serialization formats using a
 * descriptor of four elements: bundleId, autoUpdate, version and fipOrigin. serialize lets the
 * route's write$Self$app_release emit the elements inside one structure. deserialize reads them
 * into locals, sets a bit per element read, and hands the mask, the values and a trailing null to
 * the route's mask-taking constructor. The same indices 0 to 3 tie together the descriptor,
 * childSerializers and both reading paths.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serial

import com.dalrera.androidtv.appsUpdateManager.ui.navigation.FirmwareInfoRouteCtvServices
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.KSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object FirmwareInfoRouteCtvServicesSerializer : GeneratedSerializer<FirmwareInfoRouteCtvServices> {
  /**
   * Only fipOrigin is marked optional. bundleId and version are required yet decoded as nullable
   * Strings, so an explicit null is accepted for them.
   */
  private val serialDesc: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dalrera.androidtv.appsUpdateManager.ui.navigation.FirmwareInfoRouteCtvServices", this, 4).apply {
    addElement("bundleId", false)
    addElement("autoUpdate", false)
    addElement("version", false)
    addElement("fipOrigin", true)
  }

  @OptIn(InternalSerializationApi::class)
  override fun serialize(encoder: Encoder, value: FirmwareInfoRouteCtvServices) {
    val serialDesc = descriptor
    val output = encoder.beginStructure(serialDesc)
    FirmwareInfoRouteCtvServices.`write$Self$app_release`(value, output, serialDesc)
    output.endStructure(serialDesc)
  }

  @OptIn(InternalSerializationApi::class)
  override fun deserialize(decoder: Decoder): FirmwareInfoRouteCtvServices {
    val serialDesc = descriptor
    val input = decoder.beginStructure(serialDesc)
    var bundleId: String? = null
    var autoUpdate: Boolean = false
    var version: String? = null
    var fipOrigin: String? = null
    var reading: Boolean = true
    // bit i is set once element i has been read
    var index: Int
    // Sequential decoders deliver all four elements in index order, so this path always ends with
    // mask 0x0F.
    if (input.decodeSequentially()) {
      index = 0
      bundleId = input.decodeNullableSerializableElement(serialDesc, 0, StringSerializer, bundleId)
      index = index or 0x01
      autoUpdate = input.decodeBooleanElement(serialDesc, 1)
      index = index or 0x02
      version = input.decodeNullableSerializableElement(serialDesc, 2, StringSerializer, version)
      index = index or 0x04
      fipOrigin = input.decodeNullableSerializableElement(serialDesc, 3, StringSerializer, fipOrigin)
      index = index or 0x08
    } else {
      index = 0
      while(reading) {
        // Otherwise the decoder names each element's index, and -1 ends the loop. Input with
        // bundleId, autoUpdate and version but no fipOrigin leaves the mask at 0x07 and fipOrigin
        // null.
        val elementIndex = input.decodeElementIndex(serialDesc)
        when(elementIndex) {
          -1 -> {
            reading = false
          }
          0 -> {
            bundleId = input.decodeNullableSerializableElement(serialDesc, 0, StringSerializer, bundleId)
            index = index or 0x01
          }
          1 -> {
            autoUpdate = input.decodeBooleanElement(serialDesc, 1)
            index = index or 0x02
          }
          2 -> {
            version = input.decodeNullableSerializableElement(serialDesc, 2, StringSerializer, version)
            index = index or 0x04
          }
          3 -> {
            fipOrigin = input.decodeNullableSerializableElement(serialDesc, 3, StringSerializer, fipOrigin)
            index = index or 0x08
          }
          else -> {
            // An index outside -1 to 3 aborts with UnknownFieldException.
            throw UnknownFieldException(elementIndex)
          }
        }
      }
    }
    input.endStructure(serialDesc)
    // The mask goes first, then the values in descriptor order, then null.
    return FirmwareInfoRouteCtvServices(index, bundleId, autoUpdate, version, fipOrigin, null)
  }

  @OptIn(InternalSerializationApi::class)
  override fun childSerializers(): Array<KSerializer<*>> {
    // Serializers are listed in descriptor order; autoUpdate is the only non-nullable element.
    return arrayOf(
       StringSerializer.nullable,
       BooleanSerializer,
       StringSerializer.nullable,
       StringSerializer.nullable,
    )
  }

  override val descriptor: SerialDescriptor
    get() = serialDesc
}
