/*
 * Turns raw touch events into drag, fling and pinch-scale callbacks on a GestureListener.
 * onTouchEvent feeds each event first to a ScaleGestureDetector, whose listener forwards usable
 * scale factors. It then passes the event to processEvent, which tracks one active pointer and
 * measures movement against the system touch slop. processEvent also collects velocities, so a
 * drag released fast enough becomes a fling. The pointer index computed at the end of each event
 * is what getActiveX and getActiveY use on the next one.
 */
package ui.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class GestureHandler {
    private final ScaleGestureDetector scaleDetector;
    private final float minimumFlingVelocity;
    private final float touchSlop;
    private float lastTouchX;
    private float lastTouchY;
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    private int activePointerIndex = 0;
    private boolean isDragging;
    private GestureListener listener;
    private VelocityTracker velocityTracker;

    GestureHandler(Context context, GestureListener listener) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        this.listener = listener;
        ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // NaN or infinite factors return false without a callback; a negative factor is
                // skipped below yet still returns true.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
                    return false;
                if (scaleFactor >= 0) {
                    GestureHandler.this.listener.onScale(scaleFactor,
                            detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        };
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    /**
     * Active pointer may not be 0 when using more than one finger (and two handed). This gives us
     * the appropriate index for the active pointer.
     */
    private float getActiveX(MotionEvent event) {
        try {
            // activePointerIndex can be -1 or stale, for example on a down event before the index
            // is recomputed; any exception from the indexed lookup falls back to the first
            // pointer's coordinate.
            return event.getX(activePointerIndex);
        } catch (Exception e) {
            return event.getX();
        }
    }

    /**
     * See getActiveX() for details
     */
    private float getActiveY(MotionEvent event) {
        try {
            return event.getY(activePointerIndex);
        } catch (Exception e) {
            return event.getY();
        }
    }

    private boolean processEvent(MotionEvent e) {
        switch (e.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = e.getPointerId(0);
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(e);
                }
                lastTouchX = getActiveX(e);
                lastTouchY = getActiveY(e);
                isDragging = false;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Despite the variable name, this holds the index of the lifted pointer; it is
                // turned into an id only for the comparison.
                int pointerId = e.getActionIndex();
                if (e.getPointerId(pointerId) == activePointerId) {
                    // Another pointer takes over: if index 0 lifted, index 1 becomes active,
                    // otherwise index 0. The last touch point is reset to that pointer so the next
                    // move produces no jump.
                    int newIndex = pointerId == 0 ? 1 : 0;
                    activePointerId = e.getPointerId(newIndex);
                    lastTouchX = e.getX(newIndex);
                    lastTouchY = e.getY(newIndex);
                }
                break;

            case MotionEvent.ACTION_MOVE: {
                float x = getActiveX(e);
                float y = getActiveY(e);
                float dx = x - lastTouchX, dy = y - lastTouchY;

                // lastTouchX and lastTouchY stay at the down point until dragging starts, so the
                // slop test uses the total distance. With a slop of 8, a move of 6 by 6 gives
                // about 8.49 and starts the drag.
                if (!isDragging) {
                    isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (isDragging) {
                    listener.onDrag(dx, dy);
                    lastTouchX = x;
                    lastTouchY = y;
                    // Apart from the down and up events, velocity samples are only added while
                    // dragging.
                    if (null != velocityTracker) {
                        velocityTracker.addMovement(e);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture releases the tracker and never flings.
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_UP:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (isDragging) {
                    if (null != velocityTracker) {
                        lastTouchX = getActiveX(e);
                        lastTouchY = getActiveY(e);

                        // Compute velocity in pixels per second
                        velocityTracker.addMovement(e);
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

                        // If the velocity is greater than minVelocity, perform a fling
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minimumFlingVelocity) {
                            listener.onFling(lastTouchX, lastTouchY, -vX, -vY);
                        }
                    }
                }
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        // Falls back to pointer 0 after an up or cancel; findPointerIndex returns -1 when the id
        // is absent from this event.
        activePointerIndex = e.findPointerIndex(activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId : 0);
        return true;
    }

    public boolean isDragging() {
        return isDragging;
    }

    public boolean isScaleInProgress() {
        return scaleDetector.isInProgress();
    }

    public boolean onTouchEvent(MotionEvent event) {
        try {
            // The scale detector sees every event, even while a drag is tracked, so both can
            // report within one gesture.
            scaleDetector.onTouchEvent(event);
            return processEvent(event);
        } catch (IllegalArgumentException e) {
            return true;
        }
    }
}
