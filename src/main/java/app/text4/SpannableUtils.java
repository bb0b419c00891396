package app.text4;

import android.text.Spannable;
import android.text.style.RelativeSizeSpan;

/**
 * Utility methods for working with {@link Spannable}s.
 */
public abstract class SpannableUtils {

  /**
   * Sets a {@link RelativeSizeSpan} of {@code scale} on the given range.
   *
   * <p>The scale is multiplied by the size change of every {@link RelativeSizeSpan} that already
   * covers the whole range. Existing {@link RelativeSizeSpan}s with exactly the given range and
   * flags are removed. Other spans are left unmodified.
   *
   * @param text The text to scale.
   * @param scale The scaling factor.
   * @param start The start offset of the range of text to scale.
   * @param end The end offset of the range of text to scale.
   * @param flags The flags to use for the span.
   * @see android.text.Spanned
   */
  public static void scaleSpans(Spannable text, float scale, int start, int end, int flags) {
    // Each RelativeSizeSpan overlapping the range is checked. For example, a 2f span covering [0,
    // 10] and a scale of 1.5f on [2, 5] give a new span of 3f.
    for (RelativeSizeSpan sizeSpan : text.getSpans(start, end, RelativeSizeSpan.class)) {
      // Only spans covering the whole range feed the product. Spans that just overlap it leave the
      // scale unchanged.
      if (text.getSpanStart(sizeSpan) <= start && text.getSpanEnd(sizeSpan) >= end) {
        scale *= sizeSpan.getSizeChange();
      }
      // Covering spans stay in place unless their range and flags match exactly.
      removeMatchingSpan(text, sizeSpan, start, end, flags);
    }
    // Set after the loop, so the new span is neither multiplied into itself nor removed.
    text.setSpan(new RelativeSizeSpan(scale), start, end, flags);
  }

  /**
   * Removes existing spans of the same class as the given {@code span} that have exactly the
   * given range and flags, and then sets it.
   *
   * @param text The text to set the span on.
   * @param span The span object.
   * @param start The start offset of the range to set the span.
   * @param end The end offset of the range to set the span.
   * @param flags The flags to use for the span.
   * @see android.text.Spanned
   */
  public static void replaceSpan(Spannable text, Object span, int start, int end, int flags) {
    for (Object spanToRemove : text.getSpans(start, end, span.getClass())) {
      removeMatchingSpan(text, spanToRemove, start, end, flags);
    }
    text.setSpan(span, start, end, flags);
  }

  private static void removeMatchingSpan(
      Spannable text, Object span, int start, int end, int flags) {
    if (text.getSpanStart(span) == start
        && text.getSpanEnd(span) == end
        && text.getSpanFlags(span) == flags) {
      text.removeSpan(span);
    }
  }
}
