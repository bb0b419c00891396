/*
 * Helpers that step to the next segment end or the previous segment start through a
 * CharacterFinder. They choose separator or segment bounds by where the neighbouring boundary
 * lies, and never return -1.
 */
package text.segment;

public abstract class SegmentUtils {

    public static final int nextSegmentEnd(
            CharacterFinder segmentFinder,
            int offset) {

        // If the boundary after offset lies after a separator, the separator's end is used;
        // otherwise the segment's end is used.
        int result = segmentFinder.isAfterSeparator(segmentFinder.following(offset))
                ? segmentFinder.getSeparatorEnd(offset)
                : segmentFinder.getSegmentEnd(offset);

        // With no boundary, the caret stays where it was, because offset itself is returned.
        if (result == -1) {
            result = offset;
        }

        return result;
    }

    public static final int previousSegmentStart(
            CharacterFinder segmentFinder,
            int offset) {

        int result = segmentFinder.isOnSeparator(segmentFinder.preceding(offset))
                ? segmentFinder.getSeparatorStart(offset)
                : segmentFinder.getSegmentStart(offset);

        if (result == -1) {
            result = offset;
        }

        return result;
    }
}
