/*
 * Read-only List contract with a default way to take index-range views of it. A SubList keeps the
 * source list and a start offset and answers every read by shifting the index into the source.
 * Nested views are built against the original source, not against the outer view.
 */
package app.collections.immutable;

import java.util.List;

import app.collections.abstracts.AbstractListBase;
import app.collections.markers.ReadOnlyMarker;
import app.util3.RangeChecks;

public interface ImmutableList extends List, ImmutableCollection, ReadOnlyMarker {

    /**
     * View over source covering [fromIndex, toIndex); it holds no elements of its own.
     */
    public static final class SubList extends AbstractListBase implements ImmutableList {
        private final int fromIndex;
        private final ImmutableList source;
        private int size;
        private final int toIndex;

        /**
         * The range is checked against the source size, so fromIndex ≤ toIndex ≤ imList.size()
         * must hold or construction fails.
         */
        public SubList(ImmutableList imList, int i, int i2) {
            this.source = imList;
            this.fromIndex = i;
            this.toIndex = i2;
            RangeChecks.checkFromToSize(i, i2, imList.size());
            this.size = i2 - i;
        }

        @Override
        public int getSize() {
            return this.size;
        }

        @Override
        public List subList(int i, int i2) {
            // Delegates to immutableSubList, so a plain subList call still returns a read-only
            // view.
            return immutableSubList(i, i2);
        }

        @Override
        public ImmutableList immutableSubList(int i, int i2) {
            // Bounds are checked against this view's size, and then the offsets are rebased onto
            // the source. For example, SubList(src, 2, 5) has size 3, and immutableSubList(1, 3)
            // becomes SubList(src, 3, 5), with no chain of views.
            RangeChecks.checkFromToSize(i, i2, this.size);
            ImmutableList immutableList = this.source;
            int i3 = this.fromIndex;
            return new SubList(immutableList, i + i3, i3 + i2);
        }

        @Override
        public Object get(int i) {
            // The index is checked against the view size before it is shifted by fromIndex, so
            // reads can never reach source elements outside the view.
            RangeChecks.checkIndex(i, this.size);
            return this.source.get(this.fromIndex + i);
        }
    }

    default ImmutableList immutableSubList(int i, int i2) {
        return new SubList(this, i, i2);
    }
}
