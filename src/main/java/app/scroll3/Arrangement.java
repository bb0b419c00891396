/*
 * Maps an item to its target position in a viewport; CenterArrangement is the centering singleton.
 */
package app.scroll3;

public interface Arrangement {
    public int arrange(int size, int itemSize, int beforePadding, int afterPadding, int itemIndex, int itemCount);

    public static final class CenterArrangement
    implements Arrangement {
        public static final CenterArrangement INSTANCE = new CenterArrangement();

        private CenterArrangement() {
        }

        @Override
        public int arrange(int size, int itemSize, int beforePadding, int afterPadding, int itemIndex, int itemCount) {
            // Centers within the padded space, with both halves integer-divided: size 1000,
            // paddings 40 and 60 and item 200 give 450 - 100 = 350.
            return (size - beforePadding - afterPadding) / 2 - itemSize / 2;
        }

        @Override
        public String toString() {
            return "Center";
        }
    }
}
