/*
 * Adds a scroll callback that also takes a consumed array alongside the distances and type.
 */
package app.scroll;

import android.view.View;

public interface NestedScrollParent2 extends NestedScrollParent {

    void onNestedScrollWithConsumed(View target, int dx, int dy, int dxConsumed, int dyConsumed, int type, int[] consumed);

}
