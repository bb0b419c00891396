/*
 * Builds a row of tappable labels inside a RelativeLayout, one per ActionItem. Each label shows
 * the item's text, optional left and right icons and a click listener. addItems builds each label
 * with createItemView and appends it to the existing children. Item 1856437 is pinned to the right
 * edge. Item 1856438 sits left of it when the same batch contains 1856437, and otherwise takes the
 * right edge itself. Every other item is placed to the right of the last unpinned child, so labels
 * chain from left to right in insertion order.
 */
package com.valtevel.brasarex.customviews.story.actions;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.utils.ContextUtils;

import java.util.ArrayList;

import androidx.core.content.res.ResourcesCompat;

public class ActionsView extends RelativeLayout {

    public ActionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TextView createItemView(ActionItem item, boolean hasAnchorView) {
        TextView view = new TextView(getContext());
        // The view id comes from the item so that later labels can name it in a RIGHT_OF rule,
        // which means ids should be unique within this layout.
        view.setId(item.getId2());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        view.setPadding(0,ContextUtils.dpToPx(5),ContextUtils.dpToPx(5),ContextUtils.dpToPx(5));
        view.setMinWidth(ContextUtils.dpToPx(55));
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextAppearance(getContext(), R.style.TextSmall);

        // A null drawable leaves that side empty in setCompoundDrawablesWithIntrinsicBounds.
        Drawable leftIcon =null;
        Drawable rightIcon =null;

        // A resource id of 0 means the item has no icon on that side.
        if(item.getLeftIcon() != 0){
            leftIcon = ResourcesCompat.getDrawable(getResources(), item.getLeftIcon(), null);
            if(leftIcon != null){
                // mutate gives this label its own drawable state, so the tint does not carry over
                // to other uses of the same resource.
                leftIcon.mutate().setColorFilter(item.getColor(), PorterDuff.Mode.SRC_ATOP);
            }
        }

        if(item.getRightIcon() != 0){
            rightIcon = ResourcesCompat.getDrawable(getResources(), item.getRightIcon(), null);
            if(rightIcon != null){
                rightIcon.mutate().setColorFilter(item.getColor(), PorterDuff.Mode.SRC_ATOP);
            }
        }

        view.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, rightIcon, null);

        // Item 1856437 sticks to the right edge; item 1856438 sits left of it when present
        int lastViewIndex = getChildCount();
        // Skips pinned children at the end to find the last chained one. With children [A, B,
        // 1856437], the index goes from 3 to 2 and the new label is placed RIGHT_OF B. If no
        // unpinned child exists, the index reaches 0.
        while(lastViewIndex > 0 && (getChildAt(lastViewIndex - 1).getId() == 1856437
                || getChildAt(lastViewIndex - 1).getId() == 1856438)){
            lastViewIndex--;
        }
        if(item.getId2() == 1856437){
            // In RelativeLayout rules, -1 is the TRUE value for rules that take no anchor.
            layoutParams.addRule(RelativeLayout .ALIGN_PARENT_RIGHT, -1);
        }else if(item.getId2() == 1856438){

            if(hasAnchorView){
                layoutParams.addRule(RelativeLayout .LEFT_OF, 1856437);
            }else{
                layoutParams.addRule(RelativeLayout .ALIGN_PARENT_RIGHT, -1);
            }

        }else if(lastViewIndex > 0){
            layoutParams.addRule(RelativeLayout .RIGHT_OF, getChildAt(lastViewIndex - 1).getId());
            layoutParams.addRule(RelativeLayout .CENTER_VERTICAL, -1);
        }

        view.setLayoutParams(layoutParams);

        return view;

    }

    /**
     * Looks only at the list passed in and skips null entries, so an anchor added in an earlier
     * call is not seen.
     */
    private boolean hasAnchorItem(ArrayList<ActionItem>items){
        for (ActionItem item : items){
            if(item != null && item.getId2() == 1856437){
                return true;
            }
        }
        return false;
    }

    /**
     * Appends to any existing children, and new items chain to the last unpinned child already present.
     * Null entries are skipped.
     */
    public void addItems(ArrayList<ActionItem> items){
        // This is worked out once for the whole batch before any view is added, so 1856438 can be
        // placed correctly even when it comes before 1856437 in the list.
        boolean hasAnchorItem = hasAnchorItem(items);
        for (ActionItem item : items){
            if(item == null){
                continue;
            }
            TextView view = createItemView(item, hasAnchorItem);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setText(item.getText());
            view.setTextColor(item.getColor());
            view.setOnClickListener(item.getListener());
            addView(view);
        }
    }

    /**
     * Immutable description of one label, where the id doubles as the view id and icons are
     * drawable resource ids with 0 meaning none.
     */
    public static class ActionItem {
        private final OnClickListener listener;
        private final int color;
        private final int id;
        private final String text;
        private final int leftIcon;
        private final int rightIcon;

        public ActionItem(int id2, int leftIcon, int rightIcon, String text, int color, OnClickListener listener){
            this.id = id2;
            this.leftIcon = leftIcon;
            this.rightIcon = rightIcon;
            this.text = text;
            this.color = color;
            this.listener = listener;
        }

        public int getColor() {
            return color;
        }

        public int getLeftIcon() {
            return leftIcon;
        }

        public int getRightIcon() {
            return rightIcon;
        }

        public int getId2() {
            return id;
        }
        public OnClickListener getListener() {
            return listener;
        }
        public String getText() {
            return text;
        }
    }
}
