/*
 * Lets the user drag a view by touch while keeping its whole rectangle inside a bounds view. A
 * down event starts a drag, records the offset between the view's position and the raw touch
 * point, and captures sizes and limits on first use. Each later event repositions the target from
 * that offset, clamped to the limits, and up or cancel ends the drag. An optional callback hears
 * start, move and end. Sizes and limits are cached, so initBounds must be called again after a
 * layout change.
 */
package app.ui.drag;

import android.view.MotionEvent;
import android.view.View;

public class DragTouchListener implements View.OnTouchListener {

    public interface DragCallback {
        void onDragStart(View target);

        void onDragMove(View target);

        void onDragEnd(View target);
    }

    private View bounds;
    private View target;

    private float originX;
    private float originY;
    private float minX;
    private float maxX;
    private float minY;
    private float maxY;

    private int width;
    private int height;

    private boolean dragging;
    private boolean initialized = false;

    private float offsetX = 0f;
    private float offsetY = 0f;

    private DragCallback callback;

    /**
     * Clears initialized, so the next down event recaptures the target's size and the bounds'
     * limits.
     */
    public void attach(View target, View bounds) {
        this.target = target;
        this.bounds = bounds;
        dragging = false;
        initialized = false;
    }

    public void setCallback(DragCallback callback) {
        this.callback = callback;
    }

    public DragTouchListener(View target) {
        // Uses the target's parent as the bounds, so the target must already have a parent that is
        // a View.
        this(target, (View) target.getParent(), null);
    }

    public DragTouchListener(View target, View bounds, DragCallback callback) {
        attach(target, bounds);
        setCallback(callback);
    }

    public void initBounds() {
        captureTargetState();
        updateBounds();
        initialized = true;
    }

    /**
     * Limits start at 0, which matches the parent-relative coordinates from getX and getY when the
     * bounds view is the target's parent.
     */
    public void updateBounds() {
        minX = 0f;
        maxX = minX + bounds.getWidth();

        minY = 0f;
        maxY = minY + bounds.getHeight();
    }

    public void captureTargetState() {
        width = target.getWidth();
        originX = target.getX();
        offsetX = 0f;

        height = target.getHeight();
        originY = target.getY();
        offsetY = 0f;
    }

    @Override
    public boolean onTouch(final View view, MotionEvent event) {

        if (dragging) {
            // left, top, right, bottom of the target, clamped to the bounds
            float[] positions = new float[4];

            // Example: a target at x 100 with width 80, touched at raw x 150, has offset -50. A
            // move to raw x 400 gives left 350 and right 430, which exceeds maxX 400, so left
            // becomes 320.
            positions[0] = event.getRawX() + offsetX;
            if (positions[0] < minX) {
                positions[0] = minX;
            }
            positions[2] = positions[0] + width;
            // The right-edge check runs after the left clamp, so a target wider than the bounds is
            // pinned to the right edge and its left ends below minX.
            if (positions[2] > maxX) {

                positions[2] = maxX;
                positions[0] = maxX - width;
            }

            positions[1] = event.getRawY() + offsetY;
            if (positions[1] < minY) {
                positions[1] = minY;
            }
            positions[3] = positions[1] + height;
            if (positions[3] > maxY) {

                positions[3] = maxY;
                positions[1] = maxY - height;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE: {
                    target.animate()
                            .x(positions[0])
                            .y(positions[1])
                            .setDuration(0)
                            .start();

                    if (callback != null) {
                        callback.onDragMove(target);
                    }

                    return true;
                }

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    finishDrag();
                    return true;
                }

                default: {
                    return true;
                }
            }
        }
        else {
            // While idle, any event other than down is not consumed, so it passes on to other
            // handlers.
            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                return false;
            }

            dragging = true;

            if (!initialized) {
                initBounds();
            }

            // The offset is taken from the touched view but applied to target, so both are
            // expected to be the same view.
            offsetX = view.getX() - event.getRawX();
            offsetY = view.getY() - event.getRawY();

            if (callback != null) {
                callback.onDragStart(target);
            }

            return true;
        }
    }

    private void finishDrag() {
        if (callback != null) {
            callback.onDragEnd(target);
        }

        offsetX = 0f;
        offsetY = 0f;
        dragging = false;
    }
}
