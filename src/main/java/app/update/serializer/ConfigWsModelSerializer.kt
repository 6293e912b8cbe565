// Relies on the serialization internals that generated serializers use.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.update.serializer

import com.dalrera.androidtv.appsUpdateManager.repository.configuration.webservice.model.ConfigWsModel
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@InternalSerializationApi
object ConfigWsModelSerializer : GeneratedSerializer<ConfigWsModel> {
    /**
     * Lists the ten elements in index order 0 to 9, all required; childSerializers and both decode
     * branches use the same indexes, so adding or reordering a field means changing all three.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dalrera.androidtv.appsUpdateManager.repository.configuration.webservice.model.ConfigWsModel", this, 10).apply {
        addElement("appName", false)
        addElement("bundleId", false)
        addElement("versionName", false)
        addElement("versionCode", false)
        addElement("shortDescription", false)
        addElement("url", false)
        addElement("checksum", false)
        addElement("size", false)
        addElement("configUrl", false)
        addElement("configLoopIntervalH", false)
    }

    /**
     * One serializer per element index: the string serializer for text fields, Long for
     * versionCode and size, and Int for configLoopIntervalH.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(StringSerializer, StringSerializer, StringSerializer, LongSerializer, StringSerializer, StringSerializer, StringSerializer, LongSerializer, StringSerializer, IntSerializer)
    }

    override fun serialize(encoder: Encoder, value: ConfigWsModel) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        // Writing the elements is left to the model's write$Self, which is called between opening
        // and closing the structure.
        ConfigWsModel.`write$Self`(value, output, serialDesc)
        output.endStructure(serialDesc)
    }

    /**
     * Decodes either sequentially or by element index, depending on what the decoder reports, and
     * collects the values in locals before building the model once.
     */
    override fun deserialize(decoder: Decoder): ConfigWsModel {
        val serialDesc = descriptor
        val input = decoder.beginStructure(serialDesc)
        
        // Bit flags of the elements that were read
        var seen = 0
        // Strings start as null and numbers start at 0; only the seen mask shows whether a value
        // was actually read.
        var appName: String? = null
        var bundleId: String? = null
        var versionName: String? = null
        var versionCode = 0L
        var shortDescription: String? = null
        var url: String? = null
        var checksum: String? = null
        var size = 0L
        var configUrl: String? = null
        var configLoopIntervalH = 0

        // When the decoder promises every element in order, each one is read once by its index
        // without asking for the next index.
        if (input.decodeSequentially()) {
            appName = input.decodeStringElement(serialDesc, 0)
            bundleId = input.decodeStringElement(serialDesc, 1)
            versionName = input.decodeStringElement(serialDesc, 2)
            versionCode = input.decodeLongElement(serialDesc, 3)
            shortDescription = input.decodeStringElement(serialDesc, 4)
            url = input.decodeStringElement(serialDesc, 5)
            checksum = input.decodeStringElement(serialDesc, 6)
            size = input.decodeLongElement(serialDesc, 7)
            configUrl = input.decodeStringElement(serialDesc, 8)
            configLoopIntervalH = input.decodeIntElement(serialDesc, 9)
            // 1023 is 0x3FF, the ten low bits all set, which marks every element as read.
            seen = 1023
        } else {
            var active = true
            while (active) {
                // Loops until the decoder returns -1; any index past 9 throws
                // UnknownFieldException.
                val index = input.decodeElementIndex(serialDesc)
                when (index) {
                    -1 -> active = false
                    0 -> {
                        appName = input.decodeStringElement(serialDesc, 0)
                        // Element i sets bit 1 shl i, so reading only appName and versionCode
                        // leaves seen at 0x1 or 0x8 = 0x9.
                        seen = seen or 0x1
                    }
                    1 -> {
                        bundleId = input.decodeStringElement(serialDesc, 1)
                        seen = seen or 0x2
                    }
                    2 -> {
                        versionName = input.decodeStringElement(serialDesc, 2)
                        seen = seen or 0x4
                    }
                    3 -> {
                        // A missing numeric element keeps its 0 default, and a repeated index
                        // overwrites the earlier value while setting the same bit again.
                        versionCode = input.decodeLongElement(serialDesc, 3)
                        seen = seen or 0x8
                    }
                    4 -> {
                        shortDescription = input.decodeStringElement(serialDesc, 4)
                        seen = seen or 0x10
                    }
                    5 -> {
                        url = input.decodeStringElement(serialDesc, 5)
                        seen = seen or 0x20
                    }
                    6 -> {
                        checksum = input.decodeStringElement(serialDesc, 6)
                        seen = seen or 0x40
                    }
                    7 -> {
                        size = input.decodeLongElement(serialDesc, 7)
                        seen = seen or 0x80
                    }
                    8 -> {
                        configUrl = input.decodeStringElement(serialDesc, 8)
                        seen = seen or 0x100
                    }
                    9 -> {
                        configLoopIntervalH = input.decodeIntElement(serialDesc, 9)
                        // Index 9 sets 0x200, the highest of the ten bits.
                        seen = seen or 0x200
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        
        // Ends the structure for both decoding paths before the model is built.
        input.endStructure(serialDesc)
        // The seen mask goes first, followed by the ten values in element order and then a
        // trailing null.
        return ConfigWsModel(
            seen, appName, bundleId, versionName,
            versionCode, shortDescription,
            url, checksum, size,
            configUrl, configLoopIntervalH, null
        )
    }
}
