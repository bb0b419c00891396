/*
 * Thin static wrappers over ResourcesCompat. Four methods load a drawable by resource id for an
 * optional theme, and one resolves a colour resource to a packed ARGB int.
 */
package app.res.attrs;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

/**
 * Loads drawables and colours for a theme through ResourcesCompat; the callers name its
 * getDrawable under several names.
 */
public abstract class DrawableLoader {

    /**
     * getDrawable, load, loadDrawable and f all make the same ResourcesCompat.getDrawable call
     * with the same arguments. They are interchangeable, so a change to one has to be repeated in
     * the others to keep them alike.
     */
    @Nullable
    public static Drawable getDrawable(@NonNull Resources res, @DrawableRes int id,
                                       @Nullable Resources.Theme theme) {
        return ResourcesCompat.getDrawable(res, id, theme);
    }

    @Nullable
    public static Drawable load(@NonNull Resources res, @DrawableRes int id,
                                @Nullable Resources.Theme theme) {
        return ResourcesCompat.getDrawable(res, id, theme);
    }

    @Nullable
    public static Drawable loadDrawable(@NonNull Resources res, @DrawableRes int id,
                                        @Nullable Resources.Theme theme) {
        return ResourcesCompat.getDrawable(res, id, theme);
    }

    @Nullable
    public static Drawable f(@NonNull Resources res, @DrawableRes int id,
                             @Nullable Resources.Theme theme) {
        return ResourcesCompat.getDrawable(res, id, theme);
    }

    /**
     * On platforms before API 23, ResourcesCompat ignores the theme when it resolves the colour.
     */
    @ColorInt
    public static int getColor(@NonNull Resources res, @ColorRes int id,
                               @Nullable Resources.Theme theme) {
        return ResourcesCompat.getColor(res, id, theme);
    }
}
