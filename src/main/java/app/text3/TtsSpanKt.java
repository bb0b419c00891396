/*
 * Converts text-to-speech annotations into Android TtsSpan objects.
 */
package app.text3;

import android.text.style.TtsSpan;

import kotlin.NoWhenBranchMatchedException;

import androidx.compose.ui.text.TtsAnnotation;
import androidx.compose.ui.text.VerbatimTtsAnnotation;

public abstract class TtsSpanKt {
    public static final TtsSpan toTtsSpan(TtsAnnotation accessibilitySpan) {
        TtsSpan ttsSpan;
        // Only the verbatim kind is handled; any other TtsAnnotation subtype throws
        // NoWhenBranchMatchedException.
        if (accessibilitySpan instanceof VerbatimTtsAnnotation) {
            ttsSpan = toVerbatimTtsSpan((VerbatimTtsAnnotation) accessibilitySpan);
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return ttsSpan;
    }

    public static final TtsSpan toVerbatimTtsSpan(VerbatimTtsAnnotation accessibilitySpan) {
        // The verbatim text goes unchanged into TtsSpan.VerbatimBuilder, which builds the span.
        return new TtsSpan.VerbatimBuilder(accessibilitySpan.getVerbatim()).build();
    }
}
