/*
 * Reads values from a TypedArray only when the XML element itself carries the attribute in the
 * Android namespace; otherwise each reader returns its default, or null for color state lists.
 * obtainAttributes picks theme-aware retrieval when a theme is given. The color readers turn
 * literal colors into results directly and pass resource references on to c_2 or d_2.
 */
package app.res.attrs;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleableRes;

import org.xmlpull.v1.XmlPullParser;

import app.res.attrs.c_2;
import app.res.attrs.d_2;

public abstract class AttributeReader {

    /**
     * Namespace URI of the standard Android attributes; only attributes in this namespace count as
     * present.
     */
    private static final String ANDROID_TAG = "http://schemas.android.com/apk/res/android";

    /**
     * Checks the parser's current element, so a value that a style or theme would supply through
     * the TypedArray is ignored when the element has no such attribute.
     */
    public static boolean hasAttribute(@NonNull XmlPullParser parser, @NonNull String name) {
        //noinspection ConstantConditions
        return parser.getAttributeValue(ANDROID_TAG, name) != null;
    }

    public static int readInt(@NonNull TypedArray typedArray,
                              @NonNull XmlPullParser parser,
                              @NonNull String name,
                              @StyleableRes int index,
                              int defaultValue) {
        if (!hasAttribute(parser, name)) {
            return defaultValue;
        }
        // defaultValue is also what the TypedArray returns when it holds no value at this index.
        return typedArray.getInt(index, defaultValue);
    }

    public static float readFloat(@NonNull TypedArray typedArray,
                                  @NonNull XmlPullParser parser,
                                  @NonNull String name,
                                  @StyleableRes int index,
                                  float defaultValue) {
        if (!hasAttribute(parser, name)) {
            return defaultValue;
        }
        return typedArray.getFloat(index, defaultValue);
    }

    @ColorInt
    @SuppressWarnings("WeakerAccess")
    public static int readColor(@NonNull TypedArray typedArray,
                                @NonNull XmlPullParser parser,
                                @NonNull String name,
                                @StyleableRes int index,
                                @ColorInt int defaultValue) {
        if (!hasAttribute(parser, name)) {
            return defaultValue;
        }
        return typedArray.getColor(index, defaultValue);
    }

    @Nullable
    public static ColorStateList readColorStateList(@NonNull TypedArray typedArray,
                                                    @NonNull XmlPullParser parser,
                                                    @Nullable Resources.Theme theme,
                                                    @NonNull String name,
                                                    @StyleableRes int index) {
        if (!hasAttribute(parser, name)) {
            // Unlike the other readers, this one signals a missing attribute with null.
            return null;
        }

        TypedValue typedValue = new TypedValue();
        // Reads the raw entry so that its type decides the path: theme reference, literal color or
        // resource.
        typedArray.getValue(index, typedValue);

        // An unresolved theme attribute can't be turned into a color.
        if (typedValue.type == TypedValue.TYPE_ATTRIBUTE) {
            // This occurs when the array came from Resources.obtainAttributes without a theme,
            // which leaves theme attribute references unresolved; obtainAttributes with a theme
            // resolves them.
            throw new UnsupportedOperationException("Failed to resolve attribute at index "
                    + index + ": " + typedValue);
        }

        // This condition is true only if the color is a static literal, like #FF0000.
        if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            // A literal becomes a single-color list that returns the same color for every state.
            return toColorStateList(typedValue);
        }

        // Otherwise we need to load the color resource.
        return c_2.d(typedArray.getResources(), typedArray.getResourceId(index, 0), theme);
    }

    private static ColorStateList toColorStateList(TypedValue typedValue) {
        // For the literal color types, typedValue.data holds the ARGB value.
        return ColorStateList.valueOf(typedValue.data);
    }

    public static boolean readBoolean(@NonNull TypedArray typedArray,
                                      @NonNull XmlPullParser parser,
                                      @NonNull String name,
                                      @StyleableRes int index,
                                      boolean defaultValue) {
        if (!hasAttribute(parser, name)) {
            return defaultValue;
        }
        return typedArray.getBoolean(index, defaultValue);
    }

    @NonNull
    public static d_2 readComplexColor(@NonNull TypedArray typedArray,
                                       @NonNull XmlPullParser parser,
                                       @Nullable Resources.Theme theme,
                                       @NonNull String name,
                                       @StyleableRes int index,
                                       @ColorInt int defaultColor) {
        if (!hasAttribute(parser, name)) {
            // A missing attribute passes defaultColor to d_2.b.
            return d_2.b(defaultColor);
        }
        TypedValue value = new TypedValue();
        typedArray.getValue(index, value);

        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            // Literal colors pass their data value straight to d_2.b, skipping the resource
            // lookup.
            return d_2.b(value.data);
        }

        // getResourceId falls back to 0 when the entry is not a resource reference.
        d_2 complexColor = d_2.g(typedArray.getResources(),
                typedArray.getResourceId(index, 0), theme);

        if (complexColor != null) {
            return complexColor;
        }

        // A null from d_2.g falls back to defaultColor.
        return d_2.b(defaultColor);
    }

    @NonNull
    public static TypedArray obtainAttributes(@NonNull Resources resources,
                                              @Nullable Resources.Theme theme,
                                              @NonNull AttributeSet attributeSet,
                                              @NonNull int[] attrs) {
        if (theme == null) {
            // Without a theme, theme attribute references stay unresolved in the returned array.
            return resources.obtainAttributes(attributeSet, attrs);
        }
        // Both default style arguments are 0, so no default style is applied; values come from the
        // attribute set and the theme.
        return theme.obtainStyledAttributes(attributeSet, attrs, 0, 0);
    }
}
