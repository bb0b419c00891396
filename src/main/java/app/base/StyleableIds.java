package app.base;

import com.lacasadelascarcasas.casebook.R;

/**
 * The attribute groups that custom views read with obtainStyledAttributes, by the names the views
 * use (res/values/attrs_custom_views.xml declares them).
 */
public final class StyleableIds {
    public static final int[] RoundedImageView = R.styleable.RoundedImageView;

    public static final int[] attrGroup065 = R.styleable.TextViewEllipsable;

    public static final int[] AddPhotoView = R.styleable.AddPhotoView;

    private StyleableIds() {
    }
}
