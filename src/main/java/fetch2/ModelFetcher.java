/*
 * Turns a model object into an ImageUri, and the kind fixed at construction decides how the model
 * is read. Android Uris, Files, FilePath wrappers and plain strings are turned into text and
 * parsed. Integer resource ids are checked against the options' Context and turned into an
 * android.resource URI.
 */
package fetch2;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import java.io.File;

import config3.RequestOptions;

import fs.FilePath;

import image.ImageUri;
import image.ImageUris;

public final class ModelFetcher {
    /**
     * Selects the branch in fetch: 0 for Uri, 1 for File, 2 for FilePath, 3 for a numeric resource
     * id, and any other value for String. The model passed to fetch must match it, or the cast
     * throws ClassCastException.
     */
    public final int kind;

    public ModelFetcher(int kind) {
        this.kind = kind;
    }

    // Maps the model to an image URI according to the source kind.
    public final ImageUri fetch(Object obj, RequestOptions options) {
        ImageUri result;
        switch (kind) {
            case 0:
                String uri = ((Uri) obj).toString();
                return ImageUris.parse(uri);
            case 1:
                String path = ((File) obj).getPath();
                return ImageUris.fromPath(path);
            case 2:
                // Reads the wrapped value's text form, then builds the URI from it the same way as
                // a File path.
                String filePath = ((FilePath) obj).value.asText();
                return ImageUris.fromPath(filePath);
            case 3:
                Context context = options.context;
                // Accepts any Number and truncates it to an int, so a Long model also works as a
                // resource id.
                int intValue = ((Number) obj).intValue();
                try {
                    // The lookup checks that the id exists: an unknown id throws
                    // NotFoundException, which returns null, and a null entry name also yields
                    // null.
                    if (context.getResources().getResourceEntryName(intValue) == null) {
                        result = null;
                    } else {
                        StringBuilder sb = new StringBuilder("android.resource://");
                        sb.append(context.getPackageName());
                        sb.append('/');
                        sb.append(intValue);
                        String sb_String = sb.toString();
                        result = ImageUris.parse(sb_String);
                    }
                    return result;
                } catch (Resources.NotFoundException unused) {
                    return null;
                }
            default:
                // Fallback for every kind other than 0 to 3: the model must already be a String,
                // which is parsed as is.
                String str = (String) obj;
                return ImageUris.parse(str);
        }
    }
}
