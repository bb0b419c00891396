package app.text3;

import android.text.style.TtsSpan;

import kotlin.NoWhenBranchMatchedException;

import z4.u3_2;
import z4.w3_2;

public abstract class TtsSpanKt {
    /**
     * Only w3_2 is handled; any other subtype throws, so each new subtype needs its own branch.
     */
    public static final TtsSpan toTtsSpan(u3_2 accessibilitySpan) {
        TtsSpan ttsSpan;
        if (accessibilitySpan instanceof w3_2) {
            ttsSpan = toVerbatimTtsSpan((w3_2) accessibilitySpan);
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return ttsSpan;
    }

    public static final TtsSpan toVerbatimTtsSpan(w3_2 accessibilitySpan) {
        return new TtsSpan.VerbatimBuilder(accessibilitySpan.a()).build();
    }
}
