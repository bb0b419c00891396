package com.valtevel.brasarex.customviews.swipe_refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Swipe-to-refresh that lets horizontal drags reach its children. Once a gesture moves sideways
 * past the touch slop, it is not intercepted again until the next ACTION_DOWN.
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Horizontal distance after which touch events are no longer intercepted
     */
    private int touchSlop;

    /**
     * The x position we pressed down on
     */
    private float downX;

    /**
     * Whether the gesture has moved far enough horizontally to stop intercepting
     */
    private boolean hasMoved;

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scaled for screen density, in pixels.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Figure out what to do based on what kind of event it is
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN: {

                // Clone the event
                final MotionEvent copy = MotionEvent.obtain(ev);

                // Remember the initial x position
                downX = copy.getX();

                // Recycle the cloned event
                copy.recycle();

                // Reset the move flag
                hasMoved = false;

                break;
            }

            case MotionEvent.ACTION_MOVE: {

                final float x = ev.getX();

                // Only horizontal distance counts. With a slop of 24 px, a 30 px sideways move
                // stops interception.
                final float diffX = Math.abs(x - downX);

                // We've moved enough horizontally or we've flagged to move
                if (hasMoved || diffX > touchSlop) {

                    // Remember that
                    hasMoved = true;

                    // Don't intercept horizontal gestures
                    return false;
                }

                break;
            }
        }

        // Otherwise use the default behaviour
        return super.onInterceptTouchEvent(ev);
    }
}
