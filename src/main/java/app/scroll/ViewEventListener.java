/*
 * Callbacks for a view being shown, hidden or updated, each given that view.
 */
package app.scroll;

import android.view.View;

public interface ViewEventListener {

    void onViewShown(View view);

    void onViewHidden(View view);

    void onViewUpdated(View view);
}
