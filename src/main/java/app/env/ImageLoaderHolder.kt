package app.env

import android.content.Context

object ImageLoaderHolder {

  init {
    org.slf4j.LoggerFactory.getLogger(ImageLoaderHolder::class.java)
  }

  val instances = ArrayList<c1.e>()

  /**
   * Synchronized so concurrent first calls cannot add two instances; every call returns index 0.
   */
  @Synchronized
  fun getImageLoader(context: Context): c1.e {

      // The first call creates the single shared instance.
      if (instances.isEmpty()) {
        instances.add(h1.i(context))
      }

      return instances[0]
    }
}
