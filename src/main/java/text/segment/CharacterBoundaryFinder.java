/*
 * Finds character boundaries with a character BreakIterator whose following and preceding pass
 * straight through, so BreakIterator.DONE, which is -1, marks no boundary.
 */
package text.segment;

import java.text.BreakIterator;

public final class CharacterBoundaryFinder extends BoundaryFinderBase {
    private final BreakIterator iterator;
    private final CharSequence text;

    public CharacterBoundaryFinder(CharSequence text) {
        this.text = text;
        BreakIterator iterator = BreakIterator.getCharacterInstance();
        // The iterator works on a String snapshot, so later edits to a mutable text are not seen.
        iterator.setText(text.toString());
        this.iterator = iterator;
    }

    @Override
    public int following(int offset) {
        return this.iterator.following(offset);
    }

    @Override
    public int preceding(int offset) {
        return this.iterator.preceding(offset);
    }
}
