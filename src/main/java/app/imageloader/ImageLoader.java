/*
 * Declares the image-loading service contract and a builder that assembles its one implementation.
 * The builder starts with every collaborator unset, and build() replaces each null with a default:
 * a BitmapCache, a DiskCache and an HttpClient, each wrapped in a Kotlin Lazy so it is constructed
 * only on first access; the ListenerFactory.DEFAULT that hands out the no-op listener; and a fresh
 * ComponentRegistry. These, the policy from PolicyFactory and the ComponentDefaults all go into a
 * RealImageLoader, which is returned as the ImageLoader.
 */
package app.imageloader;

import android.content.Context;

import app.cache.DiskCache;
import app.http2.HttpClient;
import app.request.ImagePolicy;
import app.request.ImageRequest;
import app.util.ComponentDefaults;
import app.util.DiskCacheFactory;
import app.util.PolicyFactory;

import bitmapcache.BitmapCache;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.Continuation;

/**
 * A service for executing {@link ImageRequest}s.
 */

public interface ImageLoader {


    /**
     * Takes a Kotlin Continuation in the suspend-function style, so the returned Object is either
     * the result or the coroutine suspension marker.
     */
    Object execute(ImageRequest request, Continuation continuation);



    BitmapCache getBitmapPool();


    ImagePolicy getDefaults();

    ComponentRegistry getComponents();

    /**
     * Collects optional collaborators; any field still null when build() runs is filled with a
     * default there.
     */
    final class ImageLoaderBuilder {

        private final Context context;
        private ImagePolicy policy;
        private Lazy<BitmapCache> componentsLazy;
        private Lazy<DiskCache> diskCacheLazy;
        private Lazy<HttpClient> memoryCacheLazy;
        private ImageRequestListener.ListenerFactory listenerFactory;
        private ComponentRegistry componentRegistry;
        private ComponentDefaults defaults;

        public ImageLoaderBuilder(final Context context) {
            // Keeps the application context so that a long-lived loader holds no reference to a
            // shorter-lived Activity passed in by the caller.
            this.context = context.getApplicationContext();
            this.policy = PolicyFactory.create();
            this.componentsLazy = null;
            this.diskCacheLazy = null;
            this.memoryCacheLazy = null;
            this.listenerFactory = null;
            this.componentRegistry = null;
            // Mask 31 marks all five arguments as unset, so their default values apply.
            this.defaults = new ComponentDefaults(
                    false,
                    false,
                    false,
                    0,
                    null,
                    31,
                    null
            );
        }

        /**
         * Default factories called from the Lazy lambdas in build(), so each object is built on
         * first access rather than when build() runs.
         */
        private static final BitmapCache buildComponents(final ImageLoaderBuilder builder) {
            return new BitmapCache.Builder(builder.context).build();
        }

        private static final DiskCache buildDiskCache(final ImageLoaderBuilder builder) {
            return DiskCacheFactory.INSTANCE.create(builder.context);
        }

        private static final HttpClient buildMemoryCache() {
            return new HttpClient();
        }


        /**
         * Each call makes new default lazies and a new RealImageLoader, so two calls give loaders
         * with separate caches and clients.
         */
        public final ImageLoader build() {
            Context applicationContext = this.context;
            ImagePolicy defaults = this.policy;
            Lazy<BitmapCache> components = this.componentsLazy;
            if (components == null) {
                components = LazyKt.lazy(() -> buildComponents(this));
            }

            Lazy<DiskCache> diskCache = this.diskCacheLazy;
            if (diskCache == null) {
                diskCache = LazyKt.lazy(() -> buildDiskCache(this));
            }

            Lazy<HttpClient> httpCache = this.memoryCacheLazy;
            if (httpCache == null) {
                httpCache = LazyKt.lazy(() -> buildMemoryCache());
            }

            ImageRequestListener.ListenerFactory listenerFactory = this.listenerFactory;
            if (listenerFactory == null) {
                listenerFactory = ImageRequestListener.ListenerFactory.DEFAULT;
            }

            ComponentRegistry componentRegistry = this.componentRegistry;
            if (componentRegistry == null) {
                componentRegistry = new ComponentRegistry();
            }

            // The trailing null and this.defaults are passed straight through; the builder does
            // not inspect them.
            return new RealImageLoader(
                    applicationContext,
                    defaults,
                    components,
                    diskCache,
                    httpCache,
                    listenerFactory,
                    componentRegistry,
                    this.defaults,
                    null
            );
        }
    }
}
