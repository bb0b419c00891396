/*
 * Declares the nested-scroll callbacks a parent view receives from a scrolling target, each
 * carrying an int type like the one NestedScrollingParentHelper uses to separate touch from
 * non-touch scrolling.
 */
package app.scroll;

import android.view.View;

public interface NestedScrollParent {

    void onNestedScrollAccepted(View child, View target, int axes, int type);

    void onNestedScrollStopped(View target, int type);

    void onNestedScroll(View target, int dx, int dy, int dxConsumed, int dyConsumed, int type);

    void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type);

    boolean onStartNestedScroll(View child, View target, int axes, int type);
}
