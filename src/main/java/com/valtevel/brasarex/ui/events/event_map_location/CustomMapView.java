/*
 * Extends the osmdroid map so a touch starting and ending lifts and drops the pin of the
 * AddEventLocationActivity given through setView, then passes the event on to the normal map
 * handling.
 */
package com.valtevel.brasarex.ui.events.event_map_location;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import org.osmdroid.views.MapView;

public class CustomMapView extends MapView {

    /**
     * Must be set through setView before the first touch, since onTouchEvent calls it without a
     * check.
     */
    private AddEventLocationActivity activity;

    public CustomMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Lifts the pin while the map is touched and drops it on release
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.animatePress();
                break;

            case MotionEvent.ACTION_UP:
                activity.animateRelease();
                break;
        }
        // Passing the event on keeps panning, zoom and rotation working.
        return super.onTouchEvent(event);
    }

    public void setView(AddEventLocationActivity a) {
        activity = a;
    }
}
