package fetcher

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.dalrera.android.services.alerting.ui.remote.BitmapContentService
import retrofit2.Retrofit

/**
 * Fetches the pictures of alerts (large icon, big picture) from their URLs through
 * [BitmapContentService]; a picture that can't be fetched or decoded is null.
 */
class BitmapContentFetcher {
    private val service = Retrofit.Builder().baseUrl("http://localhost/").build().create(BitmapContentService::class.java)

    suspend fun fetch(url: String): Bitmap? = try {
        service.fetchBitmap(url).body()?.use { BitmapFactory.decodeStream(it.byteStream()) }
    } catch (e: Exception) {
        null
    }
}
