/*
 * Derives all four boundary queries from two primitives, following and preceding, which must
 * return -1 when no boundary exists.
 */
package text.segment;

public abstract class BoundaryFinderBase implements BoundaryFinder {

    @Override
    public int previousEndBoundary(int offset) {
        // An end boundary must have another boundary before it, so the first boundary, usually
        // offset 0, is rejected with -1.
        int current = preceding(offset);
        if (current == -1) {
            return -1;
        }
        int before = preceding(current);
        if (before == -1) {
            return -1;
        }
        return current;
    }

    @Override
    public int nextStartBoundary(int offset) {
        int current = following(offset);
        if (current == -1) {
            return -1;
        }
        // Mirror case: a start boundary must have a boundary after it, so the last boundary is
        // never returned.
        int after = following(current);
        if (after == -1) {
            return -1;
        }
        return current;
    }

    @Override
    public int previousStartBoundary(int offset) {
        return preceding(offset);
    }

    @Override
    public int nextEndBoundary(int offset) {
        return following(offset);
    }

    public abstract int following(int offset);

    public abstract int preceding(int offset);
}
