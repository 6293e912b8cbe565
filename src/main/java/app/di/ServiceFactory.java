package app.di;

import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.compose.LocalLifecycleOwnerKt;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.navigation.internal.NavBackStackEntryImpl;
import androidx.room.TriggerBasedInvalidationTracker;
import androidx.savedstate.internal.SavedStateRegistryImpl;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import app.configuration3.ConfigurationWsConfig;
import app.lifecycle.DecoderLoaderTarget;
import app.lifecycle.FetcherLoaderTarget;
import app.update.UpdatesWsConfig;

import async.DispatcherHolder;

import coil3.network.okhttp.internal.OkHttpNetworkFetcherServiceLoaderTarget;

import com.dalrera.android.services.authent.ws.cas.HtmlFallbackConverterFactory;
import com.dalrera.android.services.core.ws.model.ConfigurationWsModel;
import com.dalrera.android.services.core.ws.model.CustomerInfoV2RequestWsModel;
import com.dalrera.android.services.core.ws.model.FetchConfV2WsModel;
import com.dalrera.android.services.core.ws.model.IdentitiesWsModel;
import com.dalrera.android.services.core.ws.model.InitAppWsModel;
import com.dalrera.android.services.core.ws.model.PushInfoV2RequestWsModel;
import com.dalrera.android.services.core.ws.model.RTTagWsModel;

import functions.ComposeNodeFactory;

import http.HttpClient;
import http.HttpClientBuilder;

import immutable.ImmutableLists;

import installer.PackageInstallerSource;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;

import scheduling.CoroutineDispatcherType;
import scheduling.IoDispatcher;

import sequences.Sequences;

/**
 * Builds one object picked by selector. Each listed value maps to one fixed product; any other
 * value, including negatives and values above 28, returns the RTTag serializers.
 */
public final class ServiceFactory implements ComposeNodeFactory {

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
                return new HttpClient(new HttpClientBuilder());
            case 1:
                // Reading the holder first ensures its static initializer has run.
                CoroutineDispatcherType defaultDispatcher = DispatcherHolder.DEFAULT;
                // The dispatcher read above is discarded; only its initialization side effect
                // matters. The shared IoDispatcher object is returned, not a new one.
                return IoDispatcher.INSTANCE;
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
                return new AppCatalogUiState();
            case 6:
                return new PackageInstallerSource();
            case 7:
                return ViewModelLazy.a();
            case 8:
                return LocalLifecycleOwnerKt.a();
            case 9:
                return LocalViewModelStoreOwner.a();
            case 10:
                return NavBackStackEntryImpl.c();
            case 11:
                return NavBackStackEntryImpl.b();
            case 12:
                return TriggerBasedInvalidationTracker.e();
            case 13:
                return TriggerBasedInvalidationTracker.b();
            case 14:
                return TriggerBasedInvalidationTracker.a();
            case 15:
                return TriggerBasedInvalidationTracker.f();
            case 16:
                return TriggerBasedInvalidationTracker.d();
            case 17:
                return SavedStateRegistryImpl.b();
            case 18:
                return FrameworkSQLiteDatabase.h();
            case 19:
                return FrameworkSQLiteDatabase.b();
            case 20:
                Iterator iterator;
                try {
                    // Fetcher targets come from a fixed one-element array rather than
                    // ServiceLoader, yet any failure is still wrapped as
                    // ServiceConfigurationError, matching the decoder case below.
                    iterator = Arrays.asList(new FetcherLoaderTarget[]{new OkHttpNetworkFetcherServiceLoaderTarget()}).iterator();
                } catch (Throwable th) {
                    ServiceConfigurationError serviceConfigurationError = new ServiceConfigurationError(th.getMessage(), th);
                    throw serviceConfigurationError;
                }
                // The iterator is drained into an immutable list, so later callers cannot change
                // the set of fetchers.
                return ImmutableLists.toImmutableList(Sequences.toList(Sequences.asSequence(iterator)));
            case 21:
                // Decoder targets are discovered at run time with the target class's own loader.
                // The list is empty when no provider is registered, and a broken entry throws
                // ServiceConfigurationError during iteration.
                return ImmutableLists.toImmutableList(Sequences.toList(Sequences.asSequence(ServiceLoader.load(DecoderLoaderTarget.class, DecoderLoaderTarget.class.getClassLoader()).iterator())));
            case 22:
                return HtmlFallbackConverterFactory.createGson();
            case 23:
                return ConfigurationWsModel.contentListSerializer();
            case 24:
                return CustomerInfoV2RequestWsModel.childSerializers();
            case 25:
                return FetchConfV2WsModel.createChildSerializers();
            case 26:
                return IdentitiesWsModel.createChildSerializers();
            case 27:
                return InitAppWsModel.configurationListSerializer();
            case 28:
                return PushInfoV2RequestWsModel.childSerializers();
            default:
                return RTTagWsModel.childSerializers();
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
