package app.text2;

import androidx.compose.runtime.State;
import androidx.emoji2.text.EmojiCompat;

/**
 * Tells whether EmojiCompat has finished loading: true once it has, false while it is not set up
 * or still loading (asked again on the next call until it has loaded).
 */
final class FallbackValueProvider implements ValueProvider {
    private State loaded;

    @Override
    public State getCurrent() {
        if (loaded != null) {
            return loaded;
        }
        if (EmojiCompat.isConfigured() && EmojiCompat.get().getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            loaded = new BooleanValue(true);
            return loaded;
        }
        return BooleanValues.getFalseValue();
    }
}
