/*
 * Converts AppReleaseNoteRoute to and from kotlinx.serialization formats under a three-element
 * descriptor: a nullable optional uri, a required String bundleId and a required Long versionCode.
 * Encoding goes through the route's write$Self$app_release between beginStructure and
 * endStructure. Decoding fills locals, records the elements read in a bit mask and passes it with
 * the values to the route's mask-taking constructor. Element indices 0 to 2 must agree across the
 * descriptor, childSerializers and both decoding paths.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serial

import com.dalrera.androidtv.appsUpdateManager.ui.navigation.AppReleaseNoteRoute
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.KSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
public object AppReleaseNoteRouteSerializer : GeneratedSerializer<AppReleaseNoteRoute> {
  /**
   * isOptional is true only for uri. The descriptor is created once and every call shares it
   * through the getter.
   */
  private final val serialDesc: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dalrera.androidtv.appsUpdateManager.ui.navigation.AppReleaseNoteRoute", this, 3).apply {
    addElement("uri", true)
    addElement("bundleId", false)
    addElement("versionCode", false)
  }

  @OptIn(InternalSerializationApi::class)
  public override fun serialize(encoder: Encoder, value: AppReleaseNoteRoute) {
    val serialDesc = descriptor
    val output = encoder.beginStructure(serialDesc)
    AppReleaseNoteRoute.`write$Self$app_release`(value, output, serialDesc)
    output.endStructure(serialDesc)
  }

  @OptIn(InternalSerializationApi::class)
  public override fun deserialize(decoder: Decoder): AppReleaseNoteRoute {
    val serialDesc = descriptor
    val input = decoder.beginStructure(serialDesc)
    var uri: String? = null
    var bundleId: String? = null
    var versionCode: Long = 0
    var reading: Boolean = true
    // bit i is set once element i has been read
    var index: Int
    if (input.decodeSequentially()) {
      index = 0
      uri = input.decodeNullableSerializableElement(serialDesc, 0, StringSerializer, uri)
      index = index or 0x01
      // bundleId is read as a non-null String, unlike uri, which may be null and so goes through
      // the nullable element reader.
      bundleId = input.decodeStringElement(serialDesc, 1)
      index = index or 0x02
      versionCode = input.decodeLongElement(serialDesc, 2)
      index = index or 0x04
    } else {
      index = 0
      while(reading) {
        // With elements in any order, -1 stops the loop. Input giving only bundleId and
        // versionCode yields mask 0x06 and leaves uri null.
        val elementIndex = input.decodeElementIndex(serialDesc)
        when(elementIndex) {
          -1 -> {
            reading = false
          }
          0 -> {
            uri = input.decodeNullableSerializableElement(serialDesc, 0, StringSerializer, uri)
            index = index or 0x01
          }
          1 -> {
            bundleId = input.decodeStringElement(serialDesc, 1)
            index = index or 0x02
          }
          2 -> {
            versionCode = input.decodeLongElement(serialDesc, 2)
            index = index or 0x04
          }
          else -> {
            // Any index other than -1 to 2 aborts decoding with UnknownFieldException.
            throw UnknownFieldException(elementIndex)
          }
        }
      }
    }
    input.endStructure(serialDesc)
    return AppReleaseNoteRoute(index, uri, bundleId, versionCode, null)
  }

  @OptIn(InternalSerializationApi::class)
  public override fun childSerializers(): Array<KSerializer<*>> {
    return arrayOf(
       StringSerializer.nullable,
       StringSerializer,
       LongSerializer,
    )
  }

  public override val descriptor: SerialDescriptor
    get() = serialDesc
}
