/*
 * Lets listeners override only the callbacks they need: shown and updated events are ignored here,
 * while onViewHidden is left to subclasses.
 */
package app.scroll;

import android.view.View;

public abstract class ViewEventAdapter implements ViewEventListener {

    @Override
    public void onViewShown(View view) {
        // DO Nothing
    }

    @Override
    public void onViewUpdated(View view) {
        // DO Nothing
    }
}
