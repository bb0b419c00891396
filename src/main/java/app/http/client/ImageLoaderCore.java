package app.http.client;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import org.apache.http.HttpHost;

/**
 * Starts ImageRequestBuilder's loads, handing the work to Glide: the url into the view, with the
 * disk and memory caches as asked, the target size when one is given, the placeholder (a resource
 * id or a drawable), the local thumbnail while the url loads, and a cross-fade of the animation
 * duration.
 */
public final class ImageLoaderCore {

    private ImageLoaderCore() {
    }

    public static void loadAsync(Activity activity, Context context, ImageView view, String url,
            boolean useDiskCache, boolean useMemoryCache, int width, int height, Bitmap localThumb,
            int localThumbByteArrayResourceId, float prerenderRatio, float anchor, Object placeholder,
            Object progress, int animationDuration, int transformType, HttpHost proxy,
            String cacheNameSuffix) {
        RequestManager glide = Glide.with(context != null ? context : activity);
        RequestBuilder<Drawable> request = glide.load(url)
                .diskCacheStrategy(useDiskCache ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE)
                .skipMemoryCache(!useMemoryCache);
        if (width > 0 && height > 0) request = request.override(width, height);
        if (placeholder instanceof Integer) request = request.placeholder((Integer) placeholder);
        else if (placeholder instanceof Drawable) request = request.placeholder((Drawable) placeholder);
        if (localThumb != null) request = request.thumbnail(glide.load(localThumb));
        if (animationDuration > 0) request = request.transition(DrawableTransitionOptions.withCrossFade(animationDuration));
        request.into(view);
    }
}
