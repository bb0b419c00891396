/*
 * Adapts a text action-mode callback to the platform ActionMode.Callback2 by passing create,
 * prepare, item click and destroy unchanged to the delegate.
 */
package app.textselection;

import android.graphics.Rect;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import geometry.ActionModeRect;

final class ActionModeCallbackAdapter extends ActionMode.Callback2 implements ActionMode.Callback {
    private final TextActionModeCallback delegate;

    public ActionModeCallbackAdapter(TextActionModeCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return delegate.onCreateActionMode(mode, menu);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return delegate.onPrepareActionMode(mode, menu);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return delegate.onActionItemClicked(mode, item);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        delegate.onDestroyActionMode(mode);
    }

    @Override
    public void onGetContentRect(ActionMode mode, View view, Rect outRect) {
        // The delegate's content rect is turned into the integer Rect the platform fills by
        // rounding each edge on its own, so a left edge of 10.4 and a right edge of 30.5 become 10
        // and 31.
        ActionModeRect contentRect = delegate.getContentRect(mode, view);
        outRect.set(
                Math.round(contentRect.getLeft()),
                Math.round(contentRect.getTop()),
                Math.round(contentRect.getRight()),
                Math.round(contentRect.getBottom())
        );
    }
}
