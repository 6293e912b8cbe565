/*
 * Converts DownloadInfo to and from JSON with a new Gson per call, each direction using its own
 * type token.
 */
package app.update.json

import com.dalrera.androidtv.appsUpdateManager.repository.download.model.DownloadInfo

object DownloadInfoJson {

    init {
        org.slf4j.LoggerFactory.getLogger(
            DownloadInfoJson::class.java
        )
    }

    @JvmStatic
    fun toJson(downloadInfo: DownloadInfo?): String {
        val type = DownloadInfoSerializeToken().type

        return com.google.gson.Gson().toJson(downloadInfo, type)
    }

    @JvmStatic
    fun fromJson(jsonString: String?): DownloadInfo? {

        val type = DownloadInfoDeserializeToken().type

        // Null or the literal "{}" gives null without parsing; any other text goes to Gson, which
        // may throw on malformed JSON.
        return if (jsonString == "{}" || jsonString == null) {
            null
        } else {
            com.google.gson.Gson().fromJson(jsonString, type)
        }
    }
}
