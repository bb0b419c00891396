/*
 * Shows a column of text rows, built from ActionItem entries, over a full-size overlay, and
 * switches between the anchor button and the menu. setMenuItems and setTitleVisible rebuild the
 * rows through buildRows. The bound anchor's click calls showMenu, which hides the anchor. A row
 * click, or a click the rows leave to the frame, calls closeMenu. Both routes pass through
 * setAnchorVisibility, which also reports the anchor's new visibility to the change listener. The
 * showing flag keeps repeated open or close calls from notifying twice.
 */
package com.melnenix.library.fabmenu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.melnenix.library.fabmenu.enums.MenuDirection;
import com.melnenix.library.fabmenu.listeners.OnFABMenuChangeListener;
import com.melnenix.library.fabmenu.listeners.OnFABMenuSelectedListener;
import com.melnenix.library.fabmenu.model.ActionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu revealed from an anchor button: clicking the anchor shows the rows over an overlay and
 * hides the anchor; picking a row, or touching the overlay, closes it again. The row with id -1 is
 * the menu's title and is shown only when the title is visible.
 */
public class FABRevealMenu extends FrameLayout {

    /**
     * Column of rows and the frame's only child, added with FrameLayout params; setMenuDirection
     * relies on this when it casts them.
     */
    private final LinearLayout menuView;
    /**
     * The menu's own copy of the entries; buildRows reads it, and showMenu will not open while it
     * is empty.
     */
    private final List<ActionItem> items = new ArrayList<>();
    private View anchorView;
    private OnFABMenuSelectedListener selectedListener;
    private OnFABMenuChangeListener changeListener;
    private MenuDirection direction = MenuDirection.UP;
    private boolean titleVisible = true;
    private boolean showOverlay = true;
    /**
     * Resolved overlay colour, 0 until setOverlayBackground is called; while it is 0 the overlay
     * is transparent but still catches the click that closes the menu.
     */
    private int overlayColor;
    /**
     * Stays 0 until setMenuBackground is called; once it is non-zero, rows without their own
     * colour get white text.
     */
    private int menuColor;
    /**
     * Guards showMenu and closeMenu so each change of state reaches the anchor and the listener
     * once.
     */
    private boolean showing;

    public FABRevealMenu(Context context) {
        this(context, null);
    }

    public FABRevealMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.VERTICAL);
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        // A click no row handles, including one on the title row (which has no listener), reaches
        // the frame and closes the menu.
        setOnClickListener(v -> closeMenu());
        // Hidden until showMenu.
        setVisibility(GONE);
    }

    public void setMenuItems(List<ActionItem> menuItems) {
        items.clear();
        // The entries are copied, so later edits to the caller's list need another call before
        // they show.
        items.addAll(menuItems);
        buildRows();
    }

    /** Binds the button that opens the menu. */
    public void bindAnchorView(View anchor) {
        anchorView = anchor;
        // Replaces any click listener the anchor already had.
        anchor.setOnClickListener(v -> showMenu());
    }

    public void setOnFABMenuSelectedListener(OnFABMenuSelectedListener listener) {
        selectedListener = listener;
    }

    public void setOnFABMenuChangeListener(OnFABMenuChangeListener listener) {
        changeListener = listener;
    }

    public void setMenuDirection(MenuDirection menuDirection) {
        // Example: DOWN gives TOP|END, RIGHT gives BOTTOM|START, and UP or LEFT give BOTTOM|END.
        direction = menuDirection;
        ((LayoutParams) menuView.getLayoutParams()).gravity =
                (menuDirection == MenuDirection.DOWN ? Gravity.TOP : Gravity.BOTTOM)
                        | (menuDirection == MenuDirection.RIGHT ? Gravity.START : Gravity.END);
    }

    public void setTitleVisible(boolean visible) {
        titleVisible = visible;
        buildRows();
    }

    public void setShowOverlay(boolean show) {
        showOverlay = show;
        // Calling this before setOverlayBackground leaves the background transparent, since
        // overlayColor is still 0.
        setBackgroundColor(show && overlayColor != 0 ? overlayColor : 0);
    }

    /** @param colorRes colour resource of the overlay behind the menu */
    public void setOverlayBackground(int colorRes) {
        overlayColor = ContextCompat.getColor(getContext(), colorRes);
        // Reapplied so the new colour appears only while the overlay is switched on.
        setShowOverlay(showOverlay);
    }

    /** @param colorRes colour resource of the rows' background */
    public void setMenuBackground(int colorRes) {
        menuColor = ContextCompat.getColor(getContext(), colorRes);
        // Rows built before this call keep their text colour; the white default applies from the
        // next buildRows.
        menuView.setBackgroundColor(menuColor);
    }

    public boolean isShowing() {
        return showing;
    }

    public void showMenu() {
        // Opening twice, or with no entries, does nothing.
        if (showing || items.isEmpty()) {
            return;
        }
        showing = true;
        setVisibility(VISIBLE);
        // The anchor hides while the menu is up, and the change listener receives GONE.
        setAnchorVisibility(GONE);
    }

    public void closeMenu() {
        // Returns early so a second close does not notify the listener again.
        if (!showing) {
            return;
        }
        showing = false;
        setVisibility(GONE);
        setAnchorVisibility(VISIBLE);
    }

    private void setAnchorVisibility(int visibility) {
        if (anchorView != null) {
            anchorView.setVisibility(visibility);
        }
        // The listener is told even when no anchor is bound.
        if (changeListener != null) {
            changeListener.onMenuChanged(visibility);
        }
    }

    private void buildRows() {
        menuView.removeAllViews();
        // 12dp converted to pixels; at a density of 2.0 this gives 24.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        for (ActionItem item : items) {
            // Id -1 marks the title row: it is skipped while the title is hidden, and it never
            // gets a click listener.
            boolean title = item.getId() == -1;
            if (title && !titleVisible) {
                continue;
            }
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setPadding(pad, pad, pad, pad);
            // An icon resource of 0 shows no icon.
            row.setCompoundDrawablesWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
            // Text colour order: the entry's own colour, else white over a set menu background,
            // else the TextView default.
            if (item.getColor() != 0) {
                row.setTextColor(item.getColor());
            } else if (menuColor != 0) {
                row.setTextColor(0xFFFFFFFF);
            }
            if (!title) {
                row.setOnClickListener(v -> {
                    // The menu closes before the listener runs, so a listener that reopens it
                    // finds it closed.
                    closeMenu();
                    if (selectedListener != null) {
                        selectedListener.onMenuItemSelected(v, item.getId());
                    }
                });
            }
            menuView.addView(row);
        }
    }
}
