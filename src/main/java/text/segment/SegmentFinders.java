/*
 * Singleton factory: INSTANCE wraps any BoundaryFinder in a new SegmentFinderAdapter on each call.
 */
package text.segment;

import android.text.SegmentFinder;

/**
 * Converts a BoundaryFinder to a SegmentFinder.
 */
public final class SegmentFinders {
    public static final SegmentFinders INSTANCE = new SegmentFinders();

    private SegmentFinders() {}

    public final SegmentFinder createSegmentFinder(BoundaryFinder finder) {
        return new SegmentFinderAdapter(finder);
    }
}
