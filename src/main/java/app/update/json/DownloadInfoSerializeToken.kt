package app.update.json

import com.dalrera.androidtv.appsUpdateManager.repository.download.model.DownloadInfo

/**
 * Gives the type that DownloadInfoJson.toJson passes to Gson.
 */
class DownloadInfoSerializeToken : e8.a_2<DownloadInfo>()
