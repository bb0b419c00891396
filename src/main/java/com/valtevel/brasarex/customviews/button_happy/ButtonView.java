package com.valtevel.brasarex.customviews.button_happy;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.GlideUtils;

import viewbinding.ButtonViewBinding;

/**
 * Custom view that manages the drawing of the button.
 */
public class ButtonView extends LinearLayout {
    /**
     * Only accepted clicks update this, so taps inside the one-second window do not extend it.
     */
    private long lastClickTime = 0; /** Helps to prevent the user from pressing the button more than once. */

    public ButtonView(Context context) {
        super(context);
        init();
    }

    public ButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private ButtonHolder views;

    public static class ButtonHolder {
        LinearLayout container;
        ImageView icon;
        TextView label;

        public ButtonHolder(ButtonViewBinding binding) {
            container = binding.container;
            icon = binding.icon;
            label = binding.label;
        }
    }

    private void init() {
        // Injects the UI layout.
        final ButtonViewBinding binding = ButtonViewBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);
        // Keeps the inflated container horizontally centred when this view is wider than the
        // button.
        setGravity(Gravity.CENTER_HORIZONTAL);
        views = new ButtonHolder(binding);

        // A 4 dp elevation gives the container a shadow, which setColorButton tints on Android P
        // and later.
        views.container.setElevation(ContextUtils.dpToPx(4));
    }

    /**
     * Prevents the user from pressing the button several times, allowing to click only once every second.
     * @param onClickListener
     */
    private void dispatchClick(final OnClickListener onClickListener, final View view) {
        // Example: if a click was accepted at 5000 ms, a click at 5800 ms is dropped and one at
        // 6000 ms is accepted, because 1000 is not below 1000.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }

        lastClickTime = SystemClock.elapsedRealtime();
        onClickListener.onClick(view);
    }

    public void setClickListener(final OnClickListener onClickListener) {
        // The listener is attached to the inner container, so every click it receives passes
        // through the one-second throttle.
        views.container.setOnClickListener(view -> dispatchClick(onClickListener, view));
    }

    /**
     * Clears the minimum width in the button.
     */
    public void clearMinimumWidth() {
        views.container.setMinimumWidth(0);
    }

    /**
     * Sets the button color.
     * @param color
     */
    public void setColorButton(final int color) {
        // Tints the container's existing background drawable, so the layout must give the
        // container a background. SRC_ATOP keeps the drawable's shape and alpha.
        views.container.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        // Shadow colour setters exist only from API 28. Older devices keep the default shadow
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            views.container.setOutlineSpotShadowColor(color);
            views.container.setOutlineAmbientShadowColor(color);
        }
    }

    /**
     * Sets the button icon.
     * @param icon
     */
    public void setIcon(Drawable icon) {
        // Tints the icon white and shows it at the start of the label text, not in the separate
        // icon view.
        icon.setColorFilter(getContext().getResources().getColor(R.color.white_100), PorterDuff.Mode.SRC_ATOP);
        views.label.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    public void setIconDrawable(Drawable icon) {
        views.icon.setVisibility(VISIBLE);
        icon.setColorFilter(getContext().getResources().getColor(R.color.white_100), PorterDuff.Mode.SRC_ATOP);
        views.icon.setImageDrawable(icon);
    }

    public void setIconUrl(String url) {
        views.icon.setVisibility(VISIBLE);

        if (getContext() != null) {
            GlideUtils.getRequestManager(getContext().getApplicationContext()).load(url).into(views.icon);
        }
    }

    /**
     * Set the internal margin of the buttons in the layout.
     * @param internalMargin
     */
    public void setInternalMargin(final int internalMargin) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) views.container.getLayoutParams();
        // Only the horizontal margins come from the caller. The vertical margins are always 12 dp.
        layoutParams.setMargins(internalMargin, ContextUtils.dpToPx(12), internalMargin, ContextUtils.dpToPx(12));
    }

    /**
     * Sets the text to the button.
     * @param text
     */
    public void setText(String text) {
        views.label.setText(text);
        views.label.setGravity(Gravity.CENTER);
    }
}
