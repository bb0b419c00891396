package com.melnenix.library.swipelist.expandable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * Expandable list of the awards-assign screen: groups expand and collapse as in an
 * ExpandableListView; its callers use no swipe menu.
 */
public class SwipeMenuExpandableListView extends ExpandableListView {

    public SwipeMenuExpandableListView(Context context) {
        super(context);
    }

    public SwipeMenuExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
