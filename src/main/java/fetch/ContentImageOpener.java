/*
 * Opens a content URI as an asset file descriptor through the content resolver. It asks for any
 * image MIME type, passes the given options bundle and uses no cancellation signal.
 */
package fetch;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileNotFoundException;

public abstract class ContentImageOpener {

    public static AssetFileDescriptor openAssetFile(
            final ContentResolver contentResolver,
            final Uri uri,
            final Bundle bundle) throws FileNotFoundException {
        final AssetFileDescriptor typedAssetFileDescriptor =
                contentResolver
                        .openTypedAssetFile(
                        uri, "image/*", bundle, null);
        return typedAssetFileDescriptor;
    }
}
