/*
 * Four queries for the nearest segment start or end before or after an offset.
 */
package text.segment;

public interface BoundaryFinder {
    public abstract int nextEndBoundary(int offset);

    public abstract int nextStartBoundary(int offset);

    public abstract int previousEndBoundary(int offset);

    public abstract int previousStartBoundary(int offset);
}
