/*
 * Callbacks for a drawable being loaded, failing or cleared; each does nothing unless overridden.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

public interface DrawableListener {

    default void onDrawableLoaded(Drawable data) {

    }

    default void onDrawableFailed(Drawable data) {

    }

    default void onDrawableCleared(Drawable data) {

    }
}
