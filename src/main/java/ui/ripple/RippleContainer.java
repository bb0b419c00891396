/*
 * Pools RippleView children of a zero-size view group and maps each view to the RippleOwner using
 * it through a RippleMap. acquireRipple reuses the owner's current view, then a released one, then
 * creates one, then takes one from another owner in round-robin order; releaseRipple returns a
 * view to the free list.
 */
package ui.ripple;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import resources.ViewTags;

import collections.CollectionsKt;

// Keeps a bounded pool of ripple views and hands them out to ripple owners,
// taking a view back from its previous owner once the pool is exhausted.

public final class RippleContainer extends ViewGroup {
    /**
     * Cap on created views; nextIndex cycles from 0 to maxRipples - 1, so at most five views
     * exist.
     */
    private final int maxRipples = 5;
    private int nextIndex;
    private final List<RippleView> createdRipples;
    private final List<RippleView> availableRipples;
    private final RippleMap rippleMap = new RippleMap();

    public RippleContainer(Context context) {
        super(context);
        setClipChildren(false);
        this.createdRipples = new ArrayList<>();
        this.availableRipples = new ArrayList<>();
        // One view is created and marked free up front, so nextIndex starts at 1, the next slot to
        // create or reclaim.
        RippleView rippleView = new RippleView(context);
        addView(rippleView);
        this.createdRipples.add(rippleView);
        this.availableRipples.add(rippleView);
        this.nextIndex = 1;
        setTag(ViewTags.RIPPLE_CONTAINER, Boolean.TRUE);
    }

    /**
     * The empty override keeps layout requests from this group and its children from propagating
     * upward.
     */
    @Override
    public void requestLayout() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /**
     * The owner is disposed even when it holds no view; a held view is reset and put back on the
     * free list.
     */
    public final void releaseRipple(RippleOwner owner) {
        owner.dispose();
        RippleView rippleView = this.rippleMap.viewOf(owner);
        if (rippleView != null) {
            rippleView.reset();
            this.rippleMap.remove(owner);
            this.availableRipples.add(rippleView);
        }
    }

    public final RippleView acquireRipple(RippleOwner owner) {
        RippleView view;
        RippleView rippleView = this.rippleMap.viewOf(owner);
        if (rippleView != null) {
            return rippleView;
        }
        // Free views are used first and leave nextIndex unchanged; only creating or reclaiming a
        // view moves it.
        RippleView lastOrNull = CollectionsKt.lastOrNull(this.availableRipples);
        if (lastOrNull != null) {
            view = lastOrNull;
            this.availableRipples.remove(lastOrNull);
        } else {
            // Trace: the first owner takes the initial free view, the next four owners get new
            // views at slots 1 to 4, nextIndex wraps to 0 after slot 4, and a sixth owner takes
            // slot 0 from the first.
            if (this.nextIndex > CollectionsKt.getLastIndex(this.createdRipples)) {
                RippleView rippleView2 = new RippleView(getContext());
                addView(rippleView2);
                this.createdRipples.add(rippleView2);
                view = rippleView2;
            } else {
                view = this.createdRipples.get(this.nextIndex);
                // The reclaimed view's previous owner is disposed and unmapped before the view is
                // reset and handed on.
                RippleOwner ownerOf = this.rippleMap.ownerOf(view);
                if (ownerOf != null) {
                    ownerOf.dispose();
                    this.rippleMap.remove(ownerOf);
                    view.reset();
                }
            }
            int i = this.nextIndex;
            if (i < this.maxRipples - 1) {
                this.nextIndex = i + 1;
            } else {
                this.nextIndex = 0;
            }
        }
        this.rippleMap.put(owner, view);
        return view;
    }
}
