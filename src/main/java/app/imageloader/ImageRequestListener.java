/*
 * Defines request lifecycle callbacks as default no-op methods, so an implementer overrides only
 * the events it needs, and NONE is an instance that overrides nothing. ListenerFactory produces a
 * listener for each request; its DEFAULT returns NONE for every request, and ImageLoaderBuilder
 * uses it when no factory is set. The Companion fields point at empty singleton holders.
 */
package app.imageloader;

import android.graphics.Bitmap;

import app.decode.CacheKey;
import app.decode.DecodeResult;
import app.fetch.DataFetcher;
import app.fetch.DataSource;
import app.request.ImageError;
import app.request.ImageOptions;
import app.request.ImageRequest;
import app.request.ImageRequestParams;
import app.result.ImageResultData;
import app.scale.Scale;

/**
 * A listener for a {@link ImageRequest}; every callback is a no-op by default.
 */
public interface ImageRequestListener extends ImageRequest.Listener {

    /**
     * Interface fields are implicitly public static final, so this is a shared constant referring
     * to the holder's single instance.
     */
    ImageRequestListenerDefaults Companion = ImageRequestListenerDefaults.INSTANCE;

    /**
     * Shared do-nothing listener; it has no state, so one instance can serve every request.
     */
    ImageRequestListener NONE = new ImageRequestListener() {};

    @Override
    default void onCancel(final ImageRequest request, final ImageError error) {}

    @Override
    default void onStart(final ImageRequest request) {}

    @Override
    default void onRetry(ImageRequest request) {}

    default void onPlaceholderStart(final ImageRequest request, final String holder) {}

    default void onSuccess(final ImageRequest request, final ImageResultData result) {}

    default void onFailure(final ImageRequest request, final ImageResultData data) {}

    default void onBeforeExecute(ImageRequest request, Object data) {}

    default void onMapStart(final ImageRequest request, final Object data) {}

    default void onMapEnd(final ImageRequest request, final Object output) {}

    default void onDecodeStart(ImageRequest request, CacheKey input, ImageOptions params) {}

    default void onFetchStart(ImageRequest request, DataFetcher fetcher, ImageOptions params) {}

    default void onFetchEnd(ImageRequest request, DataFetcher fetcher, ImageOptions params, DataSource source) {}

    default void onDecodeEnd(final ImageRequest request, final CacheKey input, final ImageOptions params,
                   final DecodeResult parameters) {}

    default void onResolveScale(final ImageRequest request, final Scale output) {}

    default void onDecodeBitmap(final ImageRequest request, final Bitmap bitmap) {}

    default void onPlaceholderTransformed(ImageRequest request) {}

    default void onResultTransformed(ImageRequest request, Bitmap result) {}

    @Override
    default void onAddedToMemoryCache(ImageRequest request, ImageRequestParams result) {}

    /**
     * Called with each request so a listener can be chosen or built for that request alone.
     */
    interface ListenerFactory {

        /**
         * Create a {@link ImageRequestListener} based on the {@link ImageRequest}.
         *
         * @param request The {@link ImageRequest} to be performed by the listener.
         * @return The new {@link ImageRequestListener} instance or {@link ImageRequestListener#NONE}.
         */
        ImageRequestListener create(ImageRequest request);

        ListenerFactoryDefaults Companion = ListenerFactoryDefaults.INSTANCE;

        /**
         * Ignores the request and returns the shared NONE, so no per-request object is created.
         */
        ListenerFactory DEFAULT = (request -> {
            return ImageRequestListener.NONE;
        });

        /**
         * Private constructor leaves INSTANCE as the only instance of this holder.
         */
        final class ListenerFactoryDefaults {

            static final ListenerFactoryDefaults INSTANCE = new ListenerFactoryDefaults();

            private ListenerFactoryDefaults() {}
        }
    }

    /**
     * Same pattern as ListenerFactoryDefaults: a memberless holder whose single INSTANCE backs the
     * Companion constant.
     */
    final class ImageRequestListenerDefaults {

        static final ImageRequestListenerDefaults INSTANCE = new ImageRequestListenerDefaults();

        private ImageRequestListenerDefaults() {}
    }
}
