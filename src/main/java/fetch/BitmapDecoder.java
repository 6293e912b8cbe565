/*
 * Turns an in-memory value into a fetch result, choosing the branch by the integer type code given
 * at construction. Bitmaps and drawables become image results built through Images.asImage. Byte
 * arrays and ByteBuffers become source results over a buffered source, for a later decoding step
 * to read. Every branch tags its result with DataSource.MEMORY. Each branch casts the data, so its
 * runtime class must match the code or the cast throws ClassCastException.
 */
package fetch;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import app.lifecycle.BitmapConfigs;

import config3.FetchParams;
import config3.ImageOptions;

import coroutines.Continuation;

import graphics.UrlUtils;

import image.Image;
import image.Images;

import imaging.ByteBufferMetadata;
import imaging.DataSource;
import imaging.EventDataBase;

import io.BufferedSource;
import io.FileSystem;
import io.IoBuffer;

import java.nio.ByteBuffer;

import app.size.Precision;

import utils.MathUtils;

public final class BitmapDecoder implements Decoder {

    /**
     * Selects the branch in decode; every code other than 0, 1 and 2 falls to the Drawable branch.
     */
    public final int type;
    /**
     * Supplies the context for resources, the file system for sources, and the size, config and
     * precision used to rasterize vectors.
     */
    public final FetchParams fetchParams;
    public final Object data;

    public BitmapDecoder(Object data, FetchParams fetchParams, int type) {
        super();
        this.type = type;
        this.data = data;
        this.fetchParams = fetchParams;
    }

    // type 0: Bitmap, 1: byte[], 2: ByteBuffer, anything else: Drawable
    @Override
    public final Object decode(Continuation continuation) {
        int type = this.type;
        Object data = this.data;

        FetchParams fetchParams = this.fetchParams;
        switch (type) {
            case 0: {
                Resources resources = fetchParams.context.getResources();
                Bitmap bitmap = (Bitmap) data;

                // The boolean passed here is false, while the Drawable branch passes true only
                // when it rasterized a vector.
                Image pictureDrawable = Images.asImage(new BitmapDrawable(resources, bitmap));
                DataSource dataSource = DataSource.MEMORY;
                ImageFetchResult drawableResult = new ImageFetchResult(pictureDrawable, false, dataSource);
                return drawableResult;
            }

            case 1: {
                byte[] bytes = (byte[]) data;

                // The whole array is written into a new IoBuffer that backs the source; the null
                // metadata argument differs from the ByteBuffer branch.
                IoBuffer source = new IoBuffer();
                source.writeByteArray(bytes);

                FileSystem timeout = fetchParams.fileSystem;
                EventDataBase bufferedSource = new EventDataBase(source, timeout, null);
                SourceFetchResult drawableResult = new SourceFetchResult(bufferedSource, null, DataSource.MEMORY);
                return drawableResult;
            }

            case 2: {
                ByteBuffer byteBuffer = (ByteBuffer) data;

                // ByteBufferSource reads from a slice, so the caller's buffer keeps its own
                // position; the original buffer also goes to ByteBufferMetadata.
                ByteBufferSource source = new ByteBufferSource(byteBuffer);
                BufferedSource buffer = MathUtils.buffer(source);
                FileSystem timeout = fetchParams.fileSystem;
                ByteBufferMetadata fileSystem = new ByteBufferMetadata(byteBuffer);
                EventDataBase bufferedSource = new EventDataBase(buffer, timeout, fileSystem);

                SourceFetchResult drawableResult = new SourceFetchResult(bufferedSource, null, DataSource.MEMORY);
                return drawableResult;
            }

            default: {
                Bitmap.Config[] configs = BitmapConfigs.CONFIGS;
                ImageFetchResult drawableResult;
                Drawable drawable = (Drawable) data;

                // Vector drawables are rasterized to a bitmap first
                boolean isVector;
                if ((drawable instanceof VectorDrawable) ||
                        (drawable instanceof VectorDrawableCompat)) {
                    isVector = true;
                } else {
                    isVector = false;
                }

                if (isVector) {
                    // The bitmap config and the target width and height come from the fetch
                    // parameters.
                    Bitmap.Config bitmapConfig = ImageOptions.toBitmapConfig(fetchParams);

                    int width = fetchParams.width;
                    int height = fetchParams.height;
                    Precision precision = Precision.INEXACT;
                    // Inexact size is allowed only when the requested precision is INEXACT; any
                    // other precision gives false.
                    boolean allowInexactSize = fetchParams.precision == precision;

                    Bitmap bitmapDrawable1 = UrlUtils.toBitmap(
                            drawable, bitmapConfig, width, height, allowInexactSize);

                    Resources resources = fetchParams.context.getResources();
                    // The rasterized bitmap replaces the vector, so the image built below wraps a
                    // bitmap rather than the vector itself.
                    drawable = new BitmapDrawable(resources, bitmapDrawable1);
                }

                Image pictureDrawable = Images.asImage(drawable);
                DataSource dataSource = DataSource.MEMORY;

                // isVector is passed as the result flag, so it is true only for drawables that
                // were rasterized above.
                drawableResult = new ImageFetchResult(pictureDrawable, isVector, dataSource);
                return drawableResult;
            }
        }
    }
}
