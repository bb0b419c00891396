/*
 * Gives an item's distance from its arrangement target: an offset of 500 with a target of 350
 * yields 150.
 */
package app.scroll3;

public abstract class SnapOffsetUtils {
    public static final float computeItemOffset(int viewportSize, int beforeContentPadding, int afterContentPadding, int itemSize, int itemOffset, int index, Arrangement arrangement, int totalItemsCount) {
        return (float) itemOffset - arrangement.arrange(viewportSize, itemSize, beforeContentPadding, afterContentPadding, index, totalItemsCount);
    }
}
