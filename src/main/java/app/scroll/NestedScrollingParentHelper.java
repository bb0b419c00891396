/*
 * Tracks which nested-scroll axes a parent currently accepts, kept apart for non-touch scrolls
 * (type 1) and touch scrolls (any other type), and reports their union.
 */
package app.scroll;

import android.view.View;
import android.view.ViewGroup;

public class NestedScrollingParentHelper {

    private int touchAxes;
    private int nonTouchAxes;

    public NestedScrollingParentHelper(ViewGroup viewGroup) { }

    public int getNestedScrollAxes() {
        // Example: touch axes 2 and non-touch axes 1 give 3.
        return touchAxes | nonTouchAxes;
    }

    public void startNestedScroll(View child, View target, int axes) {
        acceptNestedScroll(child, target, axes, 0);
    }

    /**
     * Any type other than 1 counts as touch, and a new accept replaces that type's axes rather
     * than merging with them.
     */
    public void acceptNestedScroll(View child, View target, int axes, int type) {
        // type 1 is the non-touch scroll
        if (type == 1) {
            nonTouchAxes = axes;
        } else {
            touchAxes = axes;
        }
    }

    public void stopNestedScroll(View target) {
        stopNestedScrollType(target, 0);
    }

    /**
     * Clears only the axes of the given type, so a scroll of the other type stays recorded.
     */
    public void stopNestedScrollType(View target, int type) {
        if (type == 1) {
            nonTouchAxes = 0;
        } else {
            touchAxes = 0;
        }
    }
}
