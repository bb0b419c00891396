package com.melnenix.library.swipelist.expandable;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HeterogeneousExpandableList;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import menucreator.ActionMenuCreator;
import swipemenu.ActionMenu;
import swipemenu.ActionMenuItem;

/**
 * Expandable list whose rows can carry an action menu: groups expand and collapse as in an
 * ExpandableListView; with a menu creator set, swiping a row to the left opens the actions the
 * creator gives it at the row's end, and a tapped action goes to the menu item click listener.
 */
public class SwipeMenuExpandableListView extends ExpandableListView {

    /** index is the tapped action's place in the menu; childPosition is -1 for a group row. */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int groupPosition, int childPosition, ActionMenu menu, int index);
    }

    private ActionMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private float downX;
    private float downY;

    public SwipeMenuExpandableListView(Context context) {
        super(context);
    }

    public SwipeMenuExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMenuCreator(ActionMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (menuCreator != null) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                int position = pointToPosition((int) downX, (int) downY);
                // A leftward swipe that stays on its row opens that row's menu instead of a click.
                if (downX - ev.getX() > slop * 3 && Math.abs(ev.getY() - downY) < slop * 2
                        && position != INVALID_POSITION && openMenu(position)) {
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Builds the menu of the row at this flat position and shows its actions over the row's end.
     * Returns false when the row gets no action.
     */
    public boolean openMenu(int flatPosition) {
        long packed = getExpandableListPosition(flatPosition);
        int type = getPackedPositionType(packed);
        int group = getPackedPositionGroup(packed);
        int child = type == PACKED_POSITION_TYPE_CHILD ? getPackedPositionChild(packed) : -1;
        ExpandableListAdapter adapter = getExpandableListAdapter();
        HeterogeneousExpandableList types = adapter instanceof HeterogeneousExpandableList ? (HeterogeneousExpandableList) adapter : null;
        ActionMenu menu;
        if (type == PACKED_POSITION_TYPE_CHILD) {
            menu = new ActionMenu(getContext(), 1000 + (types == null ? 0 : types.getChildType(group, child)));
            menuCreator.createChildMenu(menu);
        } else if (type == PACKED_POSITION_TYPE_GROUP) {
            menu = new ActionMenu(getContext(), 1000 + (types == null ? 0 : types.getGroupType(group)));
            menuCreator.createGroupMenu(menu);
        } else {
            return false;
        }
        View row = getChildAt(flatPosition - getFirstVisiblePosition());
        List<ActionMenuItem> items = menu.getItems();
        if (items.isEmpty() || row == null) {
            return false;
        }
        LinearLayout bar = new LinearLayout(getContext());
        int width = 0;
        PopupWindow popup = new PopupWindow(bar, ViewGroup.LayoutParams.WRAP_CONTENT, row.getHeight(), true);
        for (int i = 0; i < items.size(); i++) {
            ActionMenuItem item = items.get(i);
            TextView action = new TextView(getContext());
            action.setGravity(Gravity.CENTER);
            action.setText(item.getTitle());
            action.setTextColor(item.getTitleColor());
            action.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            action.setBackground(item.getBackground());
            final int index = i;
            action.setOnClickListener(v -> {
                popup.dismiss();
                if (menuItemClickListener != null) {
                    menuItemClickListener.onMenuItemClick(group, child, menu, index);
                }
            });
            bar.addView(action, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            width += item.getWidth();
        }
        popup.showAsDropDown(row, row.getWidth() - width, -row.getHeight());
        return true;
    }
}
