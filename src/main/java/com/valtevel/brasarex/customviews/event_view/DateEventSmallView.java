/*
 * Shows a small date badge. The constructor inflates the layout into this view and gathers its
 * child views into a holder. After that, setDate splits a date string into day, month and year
 * texts and tints the container with the shared accent color, and setEventVisible shows or hides
 * the icon.
 */
package com.valtevel.brasarex.customviews.event_view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.utils.CommonUtils;

import app.binding.DateEventSmallBinding;

import events.DateEventInfo;

public class DateEventSmallView extends LinearLayout{

    private DateEventViews views;
    private DateEventSmallBinding binding;

    public DateEventSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    private void initViews() {
        // Inflating with this as parent and attach set to true adds the layout as this view's
        // children. views must be filled here, before any setter runs, because every setter
        // dereferences it.
        binding = DateEventSmallBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);
        views = new DateEventViews(binding);
    }

    public void setEventVisible(boolean is_event) {

        if (is_event) {
            views.iconView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a hidden icon takes no space in the row.
            views.iconView.setVisibility(View.GONE);
        }
    }

    public void setDate(String date) {

        DateEventInfo date_info = CommonUtils.parseDateParts(date);
        // SRC_ATOP paints the accent color over the background drawable only where that drawable
        // has pixels, so the badge keeps its shape and takes the accent color.
        views.container.getBackground().setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        views.dayView.setText(date_info.getDay());
        views.monthView.setText(date_info.getMonth());
        views.yearView.setText(date_info.getYear());
    }

    /**
     * Holds the bound child views so the setters read them without going through the binding each
     * time.
     */
    public static class DateEventViews {

        LinearLayout container;
        TextViewCF dayView;
        TextViewCF monthView;
        TextViewCF yearView;
        ImageView iconView;

        public DateEventViews(DateEventSmallBinding binding) {

            container = binding.container;
            dayView = binding.dayText;
            monthView = binding.monthText;
            yearView = binding.yearText;
            iconView = binding.icon;
        }
    }
}
