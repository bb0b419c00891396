package com.valtevel.brasarex.utils;

/**
 * GlideUtils under the name that list cells use for it: one class, two names.
 */
public abstract class ImageLoader extends GlideUtils {

    /** A request that draws into this view (the login screens' company logos). */
    public static app.image.ImageRequestBuilder with(android.widget.ImageView view) {
        return new app.image.ActivityImageRequestBuilder(view.getContext()).into(view);
    }
}
