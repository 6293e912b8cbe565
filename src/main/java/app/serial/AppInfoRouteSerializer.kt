/*
 * Converts AppInfoRoute to and from any kotlinx.serialization format under a fixed four-element
 * descriptor. Writing hands the open structure to the route's own write$Self$app_release. Reading
 * collects the values into locals along with a presence mask, then calls the route constructor
 * that takes that mask. The descriptor, childSerializers and both decoding paths all use the same
 * element indices 0 to 3, so adding or reordering a field means changing each of them together.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serial

import com.dalrera.androidtv.appsUpdateManager.ui.navigation.AppInfoRoute
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.KSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object AppInfoRouteSerializer : GeneratedSerializer<AppInfoRoute> {
  /**
   * Built once and returned by the descriptor getter. The second addElement argument marks an
   * element optional, so bundleId and fipOrigin may be absent from input while versionCode and
   * autoUpdate are required. The count 4 must equal the number of addElement calls.
   */
  private val serialDesc: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dalrera.androidtv.appsUpdateManager.ui.navigation.AppInfoRoute", this, 4).apply {
    addElement("bundleId", true)
    addElement("versionCode", false)
    addElement("autoUpdate", false)
    addElement("fipOrigin", true)
  }

  @OptIn(InternalSerializationApi::class)
  override fun serialize(encoder: Encoder, value: AppInfoRoute) {
    val serialDesc = descriptor
    val output = encoder.beginStructure(serialDesc)
    AppInfoRoute.`write$Self$app_release`(value, output, serialDesc)
    output.endStructure(serialDesc)
  }

  @OptIn(InternalSerializationApi::class)
  override fun deserialize(decoder: Decoder): AppInfoRoute {
    val serialDesc = descriptor
    val input = decoder.beginStructure(serialDesc)
    var bundleId: String? = null
    var fipOrigin: String? = null
    var versionCode: Long = 0
    var autoUpdate: Boolean = false
    var reading: Boolean = true
    // bit i is set once element i has been read
    var index: Int
    // When the decoder reports sequential decoding, every element is read in index order without
    // asking for indices, so all four bits end up set and the mask is 0x0F.
    if (input.decodeSequentially()) {
      index = 0
      bundleId = input.decodeNullableSerializableElement(serialDesc, 0, StringSerializer, bundleId)
      index = index or 0x01
      versionCode = input.decodeLongElement(serialDesc, 1)
      index = index or 0x02
      autoUpdate = input.decodeBooleanElement(serialDesc, 2)
      index = index or 0x04
      fipOrigin = input.decodeNullableSerializableElement(serialDesc, 3, StringSerializer, fipOrigin)
      index = index or 0x08
    } else {
      index = 0
      while(reading) {
        // Indices can arrive in any order and may be missing, and -1 ends the loop. For input
        // holding only versionCode and autoUpdate, the mask ends as 0x02 or 0x04, that is 0x06,
        // with bundleId and fipOrigin still null.
        val elementIndex = input.decodeElementIndex(serialDesc)
        when(elementIndex) {
          -1 -> {
            reading = false
          }
          0 -> {
            bundleId = input.decodeNullableSerializableElement(serialDesc, 0, StringSerializer, bundleId)
            index = index or 0x01
          }
          3 -> {
            fipOrigin = input.decodeNullableSerializableElement(serialDesc, 3, StringSerializer, fipOrigin)
            index = index or 0x08
          }
          1 -> {
            versionCode = input.decodeLongElement(serialDesc, 1)
            index = index or 0x02
          }
          2 -> {
            autoUpdate = input.decodeBooleanElement(serialDesc, 2)
            index = index or 0x04
          }
          else -> {
            throw UnknownFieldException(elementIndex)
          }
        }
      }
    }
    input.endStructure(serialDesc)
    return AppInfoRoute(index, bundleId, versionCode, autoUpdate, fipOrigin, null)
  }

  @OptIn(InternalSerializationApi::class)
  override fun childSerializers(): Array<KSerializer<*>> {
    return arrayOf(
       StringSerializer.nullable,
       LongSerializer,
       BooleanSerializer,
       StringSerializer.nullable,
    )
  }

  override val descriptor: SerialDescriptor
    get() = serialDesc
}
