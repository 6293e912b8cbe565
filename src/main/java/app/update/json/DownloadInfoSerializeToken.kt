/*
 * Gson type token that DownloadInfoJson.toJson uses to write DownloadInfo.
 */
package app.update.json

import com.dalrera.androidtv.appsUpdateManager.repository.download.model.DownloadInfo

class DownloadInfoSerializeToken : com.google.gson.reflect.TypeToken<DownloadInfo>()
