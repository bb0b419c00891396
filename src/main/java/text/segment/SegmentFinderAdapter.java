/*
 * Exposes a BoundaryFinder as the platform SegmentFinder by forwarding each of the four queries
 * unchanged, so -1 results pass through as they are.
 */
package text.segment;

import android.text.SegmentFinder;

public final class SegmentFinderAdapter extends SegmentFinder {
    final BoundaryFinder finder;

    /**
     * Package-private; outside code gets instances through SegmentFinders.
     */
    SegmentFinderAdapter(BoundaryFinder finder) {
        this.finder = finder;
    }

    @Override
    public int nextEndBoundary(int offset) {
        return finder.nextEndBoundary(offset);
    }

    @Override
    public int nextStartBoundary(int offset) {
        return finder.nextStartBoundary(offset);
    }

    @Override
    public int previousEndBoundary(int offset) {
        return finder.previousEndBoundary(offset);
    }

    @Override
    public int previousStartBoundary(int offset) {
        return finder.previousStartBoundary(offset);
    }
}
