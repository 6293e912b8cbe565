/*
 * Creates shared Option constants once at class load, each with the same second argument 14: one
 * wraps ConverterObject.INSTANCE, one wraps a Size2 of two 4096 Pixels values, and two wrap false
 * and true.
 */
package config3;

import collections.ConverterObject;
import options.Option;
import app.size.Pixels;
import app.size.Size2;
import util.AnalyticsHelper;

public abstract class DefaultOptions {
    public static final Option noCache;
    public static final Option cacheOptions;
    public static final Option disabledOption;
    public static final Option enabledOption;

    static {
        Object option = Option.DEFAULT;
        ConverterObject converterObject = ConverterObject.INSTANCE;
        noCache = new Option(converterObject, 14);
        AnalyticsHelper.allocate(4096);
        Pixels pixels = new Pixels(4096);
        AnalyticsHelper.allocate(4096);
        Pixels pixels2 = new Pixels(4096);
        // The size is 4096 in both dimensions.
        Size2 size2 = new Size2(pixels, pixels2);
        cacheOptions = new Option(size2, 14);
        disabledOption = new Option(Boolean.FALSE, 14);
        enabledOption = new Option(Boolean.TRUE, 14);
    }
}
