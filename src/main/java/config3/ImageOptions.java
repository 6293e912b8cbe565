/*
 * Declares shared Option constants, all built with second argument 14, and reads one of them back
 * from request options.
 */
package config3;

import android.graphics.Bitmap;

import common.OptionLookup;
import defaults.DefaultConfig;
import options.Option;
import support.DecoderOptions;

public abstract class ImageOptions {
    public static final Option defaultConfig = new Option(DefaultConfig.INSTANCE, 14);
    public static final Option decoderOption = new Option(DecoderOptions.DEFAULT, 14);
    public static final Option nullOption = new Option(null, 14);
    public static final Option enabledOption = new Option(Boolean.TRUE, 14);
    public static final Option nullOptionAlt = new Option(null, 14);
    public static final Option enabledOptionAlt = new Option(Boolean.TRUE, 14);
    public static final Option disabledOptionAlt = new Option(Boolean.FALSE, 14);

    /**
     * Looks up decoderOption in the given RequestOptions through OptionLookup.get and casts the
     * result, so a stored value that is not a Bitmap.Config throws ClassCastException.
     */
    public static final Bitmap.Config toBitmapConfig(RequestOptions requestOptions) {
        return (Bitmap.Config) OptionLookup.get(requestOptions, decoderOption);
    }
}
