/*
 * Builds a fresh ImageLoader with every builder default; each call gives a new instance.
 */
package app.imageloader;

import android.content.Context;

public abstract class ImageLoaderProvider {

    public static final ImageLoader create(final Context context) {
        return new ImageLoader.ImageLoaderBuilder(context).build();
    }
}
