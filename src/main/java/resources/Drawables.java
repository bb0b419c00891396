/*
 * Holds six drawable resource ids as int constants in a class that cannot be instantiated, so
 * callers name them here rather than through R.
 */
package resources;

import com.lacasadelascarcasas.casebook.R;

/** Drawable resource ids of the Compose icon set (app.theme.AppIcons). */
public final class Drawables {
    public static final int icClose = R.drawable.ic_close;
    public static final int icPointSelected = R.drawable.point_full;
    public static final int icPointNoSelected = R.drawable.point_empty;
    public static final int icBrightness = R.drawable.ic_brightness;
    public static final int icContrast = R.drawable.ic_contrast;
    public static final int icRotate = R.drawable.ic_rotate;

    /**
     * Private, so the class only serves as a holder of constants.
     */
    private Drawables() {
    }
}
