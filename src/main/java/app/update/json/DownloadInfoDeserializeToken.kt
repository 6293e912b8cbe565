/*
 * Gson type token that DownloadInfoJson.fromJson uses to read DownloadInfo.
 */
package app.update.json

import com.dalrera.androidtv.appsUpdateManager.repository.download.model.DownloadInfo

class DownloadInfoDeserializeToken : com.google.gson.reflect.TypeToken<DownloadInfo>()
