/*
 * On Android Q and newer, boundaries come from the paint's text-run cursor; older devices fall
 * back to a character BreakIterator.
 */
package text.segment;

import android.os.Build;
import android.text.TextPaint;

public abstract class BoundaryFinderFactory {

    /**
     * Creates a boundary finder
     */
    public static final BoundaryFinder create(
            CharSequence text,
            TextPaint textPaint
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new TextRunBoundaryFinder(text, textPaint);
        }

        return new CharacterBoundaryFinder(text);
    }
}
