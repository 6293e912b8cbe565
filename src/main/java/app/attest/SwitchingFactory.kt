/*
 * Dispatches a single zero-argument call on the integer kind, using the one input captured at
 * construction as the argument of whichever branch runs. Every branch casts input to the type it
 * expects, so a mismatched kind and input pair fails with a ClassCastException. Most branches only
 * unpack fields or forward to one call. Branch 15 derives a memory-cache size from the device's
 * heap. Branch 16 collects class-path roots, and branch 17 decodes an image into a sampled,
 * scaled, rotated and flipped drawable. Nothing is cached, so each invoke recomputes its result,
 * and branch 27 pops the navigation back stack every time it runs.
 */
package app.attest

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorSpace
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.internal.NavDestinationImpl
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.room.coroutines.AndroidSQLiteDriverConnectionPool
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.PreferenceUtils
import app.firmware.db.FirmwareUpdateDao
import app.evnorex.EvnoRexDependencies
import app.drawable.callback.DrawableInvalidator
import app.drawable.callback.DrawableState
import app.firmware.FirmwareUpdateDataService
import app.sync.AppSyncService
import app.modules.ServiceContextModule
import app.remote.SunContext
import app.remote.SunRepository
import app.size.Precision
import app.size.ScaleType
import app.size.Size2
import com.dalrera.androidtv.appsUpdateManager.AppsUpdateManagerApplication
import com.dalrera.androidtv.appsUpdateManager.app.provider.firmware.FirmwareUpdateContentProvider
import com.dalrera.androidtv.appsUpdateManager.repository.firmware.database.FirmwareUpdateDataBase_Impl
import java.io.File
import java.net.URI
import java.util.Collections
import java.util.concurrent.Callable

/**
 * Function that builds or looks up a value depending on [kind], using [input] as its argument.
 */
class SwitchingFactory(val input: Any?, val kind: Int) : Function0<Any?> {
    /**
     * Any kind outside 0 to 27, including negative values, falls to the else branch, which
     * requires input to be an Array<Any?>.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Reads four fields from the manager and passes them on. labelProvider is read
                // last but becomes the second constructor argument, so this order must match the
                // EvnoRexDependencies parameter order.
                val manager = input as IntegrityTokenManager
                val environment = manager.environment
                val config = manager.config
                val key = manager.key
                val labelProvider = manager.labelProvider
                EvnoRexDependencies(environment, labelProvider, config, key)
            }

            1 -> NavBackStackEntry.a(input as NavBackStackEntry)
            2 -> NavHostFragment.d(input as NavHostFragment)
            3 -> NavDestinationImpl.b(input as String)
            4 -> RoomDatabase.d(input as Runnable)
            5 -> RoomDatabase.b(input as Callable<*>)
            6 -> SharedSQLiteStatement.a(input as SharedSQLiteStatement)
            7 -> AndroidSQLiteDriverConnectionPool.b(input as AndroidSQLiteDriverConnectionPool)
            8 -> SavedStateRegistryController.create(input as SavedStateRegistryOwner)
            9 -> FrameworkSQLiteOpenHelper.b(input as FrameworkSQLiteOpenHelper)
            10 -> WorkContinuationImpl.a(input as WorkContinuationImpl)
            11 -> (input as PreferenceUtils).lastCancelAllTimeMillis
            12 -> WorkManagerImpl.a(input as WorkManagerImpl)
            // Kind 13 returns input unchanged, whatever it is, including null.
            13 -> input
            14 -> a.a_2.y(input as Pair<*, *>)
            15 -> {
                // The Context is taken from field b of the ba.p0_2 holder. Both lookups below read
                // it.
                val context = (input as ba.p0_2).b as Context

                // Cache share of the heap: 20 percent by default, 15 percent on a low-RAM device.
                // If the ActivityManager lookup returns null, the !! throws, the catch swallows
                // it, and the 0.2 default is kept.
                var percent = 0.2
                try {
                    val activityManager =
                        ContextCompat.getSystemService(
                            context, ActivityManager::class.java
                        )!!
                    if (activityManager.isLowRamDevice) {
                        percent = 0.15
                    }
                } catch (_: Exception) {
                }

                if (!(0.0 <= percent && percent <= 1.0))
                    throw IllegalArgumentException(
                        "percent must be in the range [0.0, 1.0]."
                    )

                val weakCache = h7.b_2()

                // Memory class is in megabytes. It is 256 unless it can be read, and large-heap
                // apps use largeMemoryClass instead.
                var memoryClass = 256
                try {
                    val activityManager = ContextCompat.getSystemService(
                        context,
                        ActivityManager::class.java
                    )!!
                    val isLargeHeap =
                        (context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0
                    memoryClass = if (isLargeHeap) activityManager.largeMemoryClass else activityManager.memoryClass
                } catch (_: Exception) {
                    // Fall back to 256 MB when the memory class can't be read.
                }
                // Converts megabytes to bytes and applies the share. For example, 256 MB at 0.2
                // gives 0.2 × 268435456 = 53687091.2, truncated to 53687091 bytes. A low-RAM
                // device reporting 128 MB at 0.15 gives 20132659 bytes.
                val maxSize = (percent * (memoryClass * 1048576L)).toLong()

                val strongCache: u.i
                // Only a positive size gets an a3.k instance linked to weakCache and sized by u.g.
                // A size of 0, such as a memory class of 0, takes the sb.c path instead.
                if (maxSize > 0L) {
                    val cache = a3.k()
                    strongCache = cache
                    cache.e_2 = weakCache
                    cache.f_2 = u.g(maxSize, cache)
                } else {
                    strongCache = sb.c(weakCache, 1)
                }

                // The result combines strongCache and weakCache, and the same weakCache object is
                // shared by both.
                u.e(strongCache, weakCache)
            }
            16 -> {
                val resourceFileSystem = input as md.f
                // The class loader supplies the resources, and the system file system is paired
                // with every directory root and backs every jar file system.
                val classLoader = resourceFileSystem.g
                val systemFileSystem = resourceFileSystem.h

                // Roots of directories on the class path.
                val fileRoots = ArrayList<Pair<*, *>>()
                for (url in Collections.list(classLoader.getResources(""))) {
                    // Only file: URLs from getResources("") become directory roots. Any other
                    // protocol yields null and is skipped.
                    val fileRoot = if (url.protocol != "file") {
                        null
                    } else {
                        val path = j7.d_2.q(File(url.toURI()))
                        Pair(systemFileSystem, path)
                    }
                    if (fileRoot != null) {
                        fileRoots.add(fileRoot)
                    }
                }

                // Roots of jar files on the class path.
                val jarRoots = ArrayList<Pair<*, *>>()
                // Each class-path jar is found through its META-INF/MANIFEST.MF entry.
                for (url in Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))) {
                    val string = url.toString()
                    var jarRoot: Pair<*, *>? = null
                    if (cc.w_2.U(string, "jar:file:", false)) {
                        val index = cc.p_2.i0(0, 6, string, "!")
                        if (index != -1) {
                            // Drops the "jar:" prefix and everything from "!" onward. For example,
                            // "jar:file:/a/b.jar!/META-INF/MANIFEST.MF" becomes "file:/a/b.jar",
                            // which is then parsed as a file URI. When no "!" is found, the URL is
                            // skipped.
                            val substring = string.substring(4, index)
                            val uri = URI.create(substring)
                            val zipFileSystem = md.b_2.d(
                                j7.d_2.q(File(uri)),
                                systemFileSystem,
                                androidx.work.impl.utils.d_2(25)
                            )
                            // Each jar contributes its zip file system paired with md.f.j, the
                            // same second value for every jar.
                            jarRoot = Pair(zipFileSystem, md.f.j)
                        }
                    }
                    if (jarRoot != null) {
                        jarRoots.add(jarRoot)
                    }
                }

                // The result is built from the jar roots and the directory roots, passed in that
                // order.
                x8.t_2.J0(jarRoots, fileRoots)
            }
            17 -> {
                val options = BitmapFactory.Options()
                val decoder = input as o.e
                val source = (decoder.d as o.q_2).source()

                // The wrapper records read failures in its field e. BitmapFactory returns null
                // rather than throwing on bad input, so e is checked and rethrown after each pass.
                // This way an I/O error surfaces as itself rather than as a decode failure.
                val exceptionCatchingSource = o.b_2(source)
                val bufferedSource = n9.a_2.n(exceptionCatchingSource)
                // First pass: reads only the dimensions, MIME type and config into options,
                // through a source built over bufferedSource, without producing pixels.
                options.inJustDecodeBounds = true
                val boundsSource = n9.a_2.n(ld.a0_2(bufferedSource))

                BitmapFactory.decodeStream(ld.g(boundsSource, 1), null, options)
                val boundsException = exceptionCatchingSource.e
                if (boundsException != null) {
                    throw boundsException
                }
                // Must be reset before the final decode, or the second decodeStream would again
                // return no bitmap.
                options.inJustDecodeBounds = false

                val outMimeType = options.outMimeType

                // EXIF flip and rotation are read only for JPEG, WebP, HEIC and HEIF. Every other
                // type, and a null MIME type, gets the default o.l_2.c.
                val exifData = if (outMimeType != null && (outMimeType == "image/jpeg" ||
                            outMimeType == "image/webp" || outMimeType == "image/heic" ||
                            outMimeType == "image/heif")
                ) {
                    val exifSource = n9.a_2.n(ld.a0_2(bufferedSource))
                    val exifInterface = ExifInterface(o.m_2(ld.g(exifSource, 1)))
                    val isFlipped = exifInterface.isFlipped
                    val orientation = exifInterface.rotationDegrees
                    o.l_2(isFlipped, orientation)
                } else {
                    o.l_2.c
                }

                val exifException = exceptionCatchingSource.e
                if (exifException != null) {
                    throw exifException
                }

                options.inMutable = false

                val colorSpaceKey = z.i.c
                val requestOptions = decoder.b

                // A requested color space is applied only when one is set. Premultiplication is
                // always taken from the options.
                if ((l.n_2.e(requestOptions, colorSpaceKey) as ColorSpace?) != null)
                    options.inPreferredColorSpace =
                        l.n_2.e(requestOptions, colorSpaceKey) as ColorSpace
                options.inPremultiplied = (l.n_2.e(requestOptions, z.i.d) as Boolean)

                var bitmapConfig = l.n_2.e(requestOptions, z.i.b) as Bitmap.Config?

                val rotation = exifData.b
                val isFlipped = exifData.a

                // Flipping or rotating redraws the bitmap onto a software Canvas. A missing or
                // HARDWARE config is therefore replaced by ARGB_8888, because software rendering
                // cannot draw hardware bitmaps.
                if ((isFlipped || rotation > 0) && (bitmapConfig == null || bitmapConfig == Bitmap.Config.HARDWARE)) {
                    bitmapConfig = Bitmap.Config.ARGB_8888
                }
                // When the z.i.g option is set, ARGB_8888 JPEGs drop to RGB_565. JPEG has no alpha
                // channel, so nothing is lost but color depth, and the pixel memory is halved.
                if ((l.n_2.e(requestOptions, z.i.g) as Boolean) && bitmapConfig == Bitmap.Config.ARGB_8888 &&
                    options.outMimeType == "image/jpeg"
                ) {
                    bitmapConfig = Bitmap.Config.RGB_565
                }

                // A wide-gamut RGBA_F16 source keeps its config unless a HARDWARE bitmap was
                // chosen.
                options.inPreferredConfig =
                    if (options.outConfig == Bitmap.Config.RGBA_F16 && bitmapConfig != Bitmap.Config.HARDWARE) {
                        Bitmap.Config.RGBA_F16
                    } else {
                        bitmapConfig
                    }

                val outWidth = options.outWidth
                val outHeight = options.outHeight

                // Sampling and scaling are computed only when the bounds pass found positive
                // dimensions. Otherwise the image is decoded at full size with no scaling.
                if (outWidth > 0 && outHeight > 0) {
                    // A 90 or 270 degree rotation swaps the axes, so the target size is matched
                    // against the rotated dimensions. For example, a 4000x3000 image rotated 90
                    // degrees is treated as 3000x4000.
                    val isSwapped = rotation == 90 || rotation == 270
                    val srcWidth: Int
                    val srcHeight: Int
                    if (isSwapped) {
                        srcWidth = outHeight
                        srcHeight = outWidth
                    } else {
                        srcWidth = outWidth
                        srcHeight = outHeight
                    }

                    val requestedSize = l.n_2.e(requestOptions, z.h.b) as Size2
                    val size: Size2 = requestOptions.b
                    val scale: ScaleType = requestOptions.c
                    val dstSize = gd.d_2.f(srcWidth, srcHeight, size, scale, requestedSize)
                    // gd.d_2.f packs the target size into one Long, with the width in the high 32
                    // bits and the height in the low 32 bits.
                    val dstWidth = (dstSize shr 32).toInt()
                    val dstHeight = (dstSize and 0xffffffffL).toInt()

                    // Power-of-two sample size per axis. For a 3000x4000 source and a 1000x1000
                    // target, this gives highestOneBit(3) = 2 and highestOneBit(4) = 4. FILL takes
                    // the smaller, 2, so both sides stay at least as large as the target, while
                    // FIT takes the larger, 4.
                    val widthSampleSize = Integer.highestOneBit(srcWidth / dstWidth)
                    val heightSampleSize = Integer.highestOneBit(srcHeight / dstHeight)
                    var sampleSize = when (scale) {
                        ScaleType.FILL -> Math.min(widthSampleSize, heightSampleSize)
                        ScaleType.FIT -> Math.max(widthSampleSize, heightSampleSize)
                    }

                    // Ensure the sample size is at least 1.
                    if (sampleSize < 1) {
                        sampleSize = 1
                    }
                    options.inSampleSize = sampleSize

                    // Calculate the scale of the image.
                    val sample = sampleSize.toDouble()
                    // Remaining scale after sampling. With the FILL example above, the widths give
                    // 1000 / 1500 ≈ 0.667 and the heights give 1000 / 2000 = 0.5. FILL keeps the
                    // larger value, 0.667, and FIT keeps the smaller.
                    val widthPercent = dstWidth / (srcWidth / sample)
                    val heightPercent = dstHeight / (srcHeight / sample)
                    var scaleFactor = when (scale) {
                        ScaleType.FILL -> Math.max(widthPercent, heightPercent)
                        ScaleType.FIT -> Math.min(widthPercent, heightPercent)
                    }

                    // With INEXACT precision the image is never enlarged; only downscaling is
                    // kept.
                    if (requestOptions.d == Precision.INEXACT && scaleFactor > 1.0) {
                        scaleFactor = 1.0
                    }

                    // An exact 1.0 turns off density scaling. Any other factor is encoded below as
                    // the ratio inTargetDensity / inDensity, using Int.MAX_VALUE as one side to
                    // keep the ratio precise.
                    val isUnscaled = scaleFactor == 1.0
                    options.inScaled = !isUnscaled

                    if (!isUnscaled) {
                        if (scaleFactor > 1.0) {
                            // Scaling up: scale the density rather than the target density.
                            options.inDensity =
                                n9.a_2.D(Int.MAX_VALUE / scaleFactor)
                            options.inTargetDensity = Int.MAX_VALUE
                        } else {
                            // Scaling down: scale the target density rather than the density.
                            options.inDensity = Int.MAX_VALUE
                            options.inTargetDensity =
                                n9.a_2.D(Int.MAX_VALUE * scaleFactor)
                        }
                    }
                } else {
                    options.inSampleSize = 1
                    options.inScaled = false
                }

                // The final decode reads bufferedSource itself, and use closes it afterwards, even
                // if the decode throws.
                val decoded = bufferedSource.use {
                    BitmapFactory.decodeStream(ld.g(bufferedSource, 1), null, options)
                }
                val decodeException = exceptionCatchingSource.e
                if (decodeException != null) {
                    throw decodeException
                }

                var res1: Bitmap = decoded ?: throw IllegalStateException(
                    (
                            "BitmapFactory returned a null bitmap. " +
                                    "Often this means BitmapFactory could not decode the image data " +
                                    "read from the image source (e.g. network, disk, or memory) as it's not " +
                                    "encoded as a valid image format."
                            )
                )

                val context = requestOptions.a

                // Setting the bitmap density to the display density lets the BitmapDrawable draw
                // it without further density scaling.
                res1.setDensity(
                    context.resources.displayMetrics.densityDpi
                )

                // Apply any required transformations.
                if (isFlipped || rotation > 0) {
                    // The flip is applied before the rotation, and both pivot on the bitmap
                    // center.
                    val matrix = Matrix()

                    // Apply the pivot point to the center of the image.
                    val px = res1.width / 2f
                    val py = res1.height / 2f

                    // Apply a horizontal flip if necessary.
                    if (isFlipped) {
                        matrix.postScale(
                            -1f,
                            1f,
                            px,
                            py
                        )
                    }

                    // Apply a rotation if necessary.
                    if (rotation > 0) {
                        matrix.postRotate(
                            rotation.toFloat(),
                            px,
                            py
                        )
                    }

                    // Shift the mapped bounds back to the origin.
                    val mappedBounds = RectF(
                        0f, 0f,
                        res1.width.toFloat(), res1.height.toFloat()
                    )
                    // Finds where the transformed bitmap lands so it can be shifted into the new
                    // bitmap. For example, a 200x100 bitmap rotated 90 degrees about (100, 50)
                    // maps to x 50–150 and y −50–150. It is then translated by (−50, 50) into a
                    // 100x200 bitmap.
                    matrix.mapRect(mappedBounds)
                    val left = mappedBounds.left
                    val top = mappedBounds.top
                    if (left != 0f || top != 0f) {
                        matrix.postTranslate(-left, -top)
                    }

                    // Create the new bitmap with the transformations applied.
                    val config = res1.config ?: Bitmap.Config.ARGB_8888
                    // A quarter-turn swaps width and height for the destination; other angles keep
                    // the source size.
                    val dstBitmap = if (rotation == 90 || rotation == 270) {
                        Bitmap.createBitmap(
                            res1.height, res1.width,
                            config
                        )
                    } else {
                        Bitmap.createBitmap(
                            res1.width, res1.height,
                            config
                        )
                    }

                    Canvas(dstBitmap).drawBitmap(
                        res1,
                        matrix,
                        o.o_2.a
                    )
                    // The source bitmap is released once it has been drawn, and res1 then refers
                    // to the transformed copy.
                    res1.recycle()
                    res1 = dstBitmap
                }

                val drawable = l.n_2.c(
                    BitmapDrawable(
                        context.resources,
                        res1
                    )
                )
                // The drawable is flagged as sampled when it was decoded with a sample size above
                // 1 or with density scaling.
                val isSampled = options.inSampleSize > 1 || options.inScaled

                o.i(drawable, isSampled)
            }
            18 -> {
                FirmwareUpdateDao(input as FirmwareUpdateDataBase_Impl)
            }
            19 -> {
                val serializer = input as qc.f
                val descriptor = u6.u1_2.f(
                    "kotlinx.serialization.Polymorphic",
                    sc.c.c,
                    arrayOf<sc.g>(),
                    a5.a_2(serializer, 17)
                )
                sc.b_2(descriptor, serializer.a)
            }
            20 -> {
                // Only the first element is used. An empty list throws IndexOutOfBoundsException.
                val list = input as ArrayList<*>
                (list[0] as s9.v_2).e()
            }
            21 -> {
                val module = input as AppSyncService
                val environment = module.environment
                val labelProvider = module.labelProvider
                val appServiceFactory = module.appServiceFactory
                val installReferrerSource = module.installReferrerSource
                // installReferrerSource is read last but passed second. Branch 22 follows the same
                // order for SunContext.
                SunRepository(environment, installReferrerSource, labelProvider, appServiceFactory)
            }
            22 -> {
                val module = input as ServiceContextModule
                val environment = module.environment
                val labelProvider = module.labelProvider
                val coreServiceFactory = module.coreServiceFactory
                val installReferrerSource = module.installReferrerSource
                SunContext(environment, installReferrerSource, labelProvider, coreServiceFactory)
            }
            23 -> {
                val provider = input as FirmwareUpdateContentProvider
                // Returns null when the provider has no context or the application is not an
                // AppsUpdateManagerApplication. A value of any other type throws on the final
                // cast.
                val applicationContext = provider.context?.applicationContext
                val application: AppsUpdateManagerApplication? =
                    applicationContext as? AppsUpdateManagerApplication
                application?.coreServices?.firmwareUpdateDataService?.value as FirmwareUpdateDataService?
            }
            24 -> {
                val drawable = input as DrawableState
                DrawableInvalidator(drawable)
            }
            25 -> {
                val descriptor = input as sc.h
                uc.d1_2.e(descriptor, descriptor.k)
            }
            26 -> {
                val holder = input as l.u_2
                holder.a.d.value as p.g
            }
            27 -> {
                val navController = input as NavHostController
                // The Boolean returned by popBackStack is discarded, and the branch yields Unit.
                navController.popBackStack()
                Unit
            }
            else -> kotlin.jvm.internal.q_2.i(input as Array<Any?>)
        }
    }
}
