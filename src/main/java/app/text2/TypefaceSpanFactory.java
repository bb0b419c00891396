/*
 * Stateless singleton, built in a static initializer, that wraps a Typeface in a new TypefaceSpan
 * on each call; that constructor needs API level 28.
 */
package app.text2;

import android.graphics.Typeface;
import android.text.style.TypefaceSpan;

final class TypefaceSpanFactory {
    public static final TypefaceSpanFactory INSTANCE;

    private TypefaceSpanFactory() {
    }

    static {
        TypefaceSpanFactory instance = new TypefaceSpanFactory();
        INSTANCE = instance;
    }

    public final TypefaceSpan createTypefaceSpan(Typeface typeface) {
        return new TypefaceSpan(typeface);
    }
}
