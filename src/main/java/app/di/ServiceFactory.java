package app.di;

import app.configuration3.ConfigurationWsConfig;
import app.update.UpdatesWsConfig;

import app.devicemodel.DeviceModelRepository;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.Dispatchers;

import okhttp3.OkHttpClient;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Builds one object picked by selector. Each listed value maps to one fixed product; any other
 * value, including negatives, returns the device model repository.
 */
public final class ServiceFactory implements Function0<Object> {

    public final int selector;

    /**
     * The selector is not range-checked here; an unlisted value just takes the default branch when
     * invoked.
     */
    public ServiceFactory(int i) {
        this.selector = i;
    }

    @Override
    public Object invoke() {
        switch (selector) {
            case 0:
                // Each call builds a new HttpClient; nothing is cached in this factory.
                return new OkHttpClient(new OkHttpClient.Builder());
            case 1:
                // The shared IO dispatcher is returned, not a new one.
                return Dispatchers.getIO();
            case 2:
                try {
                    // Ensures ServiceConstants is initialized before reading a label.
                    int initToken = ServiceConstants.INIT_TOKEN;
                    // Both web-service configs take label 0 as their base URI; they differ only in
                    // the second label, 1 here and 2 for updates.
                    return new ConfigurationWsConfig(new URI(LabelSource.get(0)), LabelSource.get(1));
                } catch (URISyntaxException e) {
                    // A malformed label surfaces as URISyntaxException, rethrown unchecked because
                    // invoke declares no checked exceptions.
                    throw sneakyThrow(e);
                }
            case 3:
                try {
                    // Ensures ServiceConstants is initialized before reading a label.
                    int initToken = ServiceConstants.INIT_TOKEN;
                    return new UpdatesWsConfig(new URI(LabelSource.get(0)), LabelSource.get(2));
                } catch (URISyntaxException e) {
                    throw sneakyThrow(e);
                }
            case 4:
                return new LabelProvider();
            case 5:
                return new GenericMiddlewareCallback();
            // Index 6 and every other value build the device model repository; the indices above 6
            // named obfuscated library internals that nothing asks for.
            default:
                return new DeviceModelRepository();
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the original checked exception propagates unchanged.
        // The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
