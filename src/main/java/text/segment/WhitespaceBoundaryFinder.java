/*
 * Wraps a CharacterFinder and repeats its following or preceding steps until the boundary touches
 * non-whitespace, so a run of spaces is skipped in one call. Start boundaries must sit on a
 * non-whitespace character, and end boundaries just after one. Reaching the text start or end
 * where checked, or a -1 from the finder, yields -1.
 */
package text.segment;

/**
 * A boundary finder that tries to find the next non-whitespace character by
 * skipping whitespace directly.
 */
public final class WhitespaceBoundaryFinder implements BoundaryFinder {
    private final CharSequence text;
    private final CharacterFinder finder;

    public WhitespaceBoundaryFinder(CharSequence text, CharacterFinder finder) {
        this.text = text;
        this.finder = finder;
    }

    @Override
    public int nextEndBoundary(int offset) {
        int preceding;
        do {
            preceding = this.finder.following(offset);
            if (preceding == -1) {
                return -1;
            }
            offset = preceding;
        } while (Character.isWhitespace(text.charAt(preceding - 1)));

        return preceding;
    }

    @Override
    public int nextStartBoundary(int offset) {
        int following;
        do {
            following = this.finder.following(offset);
            if (following == -1) {
                return -1;
            }
            // Text length is not a start boundary, and it would also be out of range for charAt.
            if (following == text.length()) {
                return -1;
            }
            offset = following;
        } while (Character.isWhitespace(text.charAt(following)));
        return following;
    }

    @Override
    public int previousEndBoundary(int offset) {
        int current;
        do {
            current = this.finder.preceding(offset);
            if (current == -1) {
                return -1;
            }
            // Offset 0 cannot be an end boundary, and charAt(current - 1) would be out of range
            // there.
            if (current == 0) {
                return -1;
            }
            offset = current;
        } while (Character.isWhitespace(text.charAt(current - 1)));
        return current;
    }

    @Override
    public int previousStartBoundary(int offset) {
        int current;
        do {
            current = this.finder.preceding(offset);
            if (current == -1) {
                return -1;
            }
            offset = current;
        } while (Character.isWhitespace(text.charAt(current)));

        return current;
    }
}
