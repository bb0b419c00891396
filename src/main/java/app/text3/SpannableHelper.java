/*
 * For each annotation in the list, removes every span of class i_2 from the spannable within the
 * range given by that annotation's b() and c() values.
 */
package app.text3;

import android.text.Spannable;

import androidx.emoji2.text.i_2;

import java.util.List;

import z4.d0_2;

public abstract class SpannableHelper {
    /**
     * getSpans finds every i_2 span overlapping start to end, and each one is removed in turn.
     */
    private static final void removeEmojiSpans(Spannable spannable, d0_2 charStyle, int start, int end, l5.e_2 density) {
        for (i_2 span : spannable.getSpans(start, end, i_2.class)) {
            spannable.removeSpan(span);
        }
    }

    public static final void applyAnnotations(Spannable spannable,
                         List annotations,
                         l5.e_2 density) {
        // The size is read once, so the annotations list must not change length during the loop.
        for (int i = 0, size = annotations.size(); i < size; i++) {
            z4.e_2.d_2 span = (z4.e_2.d_2) annotations.get(i);
            android.support.v4.media.session.b_2.a(span.a());
            removeEmojiSpans(spannable, null, span.b(), span.c(), density);
        }
    }
}
