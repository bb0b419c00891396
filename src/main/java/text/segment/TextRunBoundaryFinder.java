package text.segment;

import android.graphics.Paint;
import android.text.TextPaint;

/**
 * A boundary finder that uses TextPaint.getTextRunCursor() method.
 */
public final class TextRunBoundaryFinder extends BoundaryFinderBase {
    private final TextPaint paint;
    private final CharSequence text;

    public TextRunBoundaryFinder(CharSequence text, TextPaint paint) {
        this.text = text;
        this.paint = paint;
    }

    @Override
    public int following(int offset) {
        // Measures left-to-right over the whole text: the next cursor stop after offset.
        return this.paint.getTextRunCursor(this.text, 0, this.text.length(), false, offset, Paint.CURSOR_AFTER);
    }

    @Override
    public int preceding(int offset) {
        return this.paint.getTextRunCursor(this.text, 0, this.text.length(), false, offset, Paint.CURSOR_BEFORE);
    }
}
