/*
 * Shows a clear icon at the end edge of an edit field while it has text, and empties the field
 * when that icon is tapped. A TextWatcher keeps the icon in step with the text. onTouchEvent turns
 * a release over the icon into a call to clear, and clear notifies the optional OnClearListener.
 */
package com.valtevel.brasarex.customviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * Search field with a clear button at its end while it holds text; tapping the button empties the
 * field and tells the listener.
 */
public class ClearableEditText extends AppCompatEditText {

    public interface OnClearListener {
        void onClear();
    }

    private OnClearListener listener;
    private Drawable clearIcon;

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Uses the platform's built-in close icon; its intrinsic width is also the hit area used
        // in onTouchEvent.
        clearIcon = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        // The superclass constructor may already have set text from the layout before the watcher
        // existed, so the icon state is set once here.
        updateClearIcon();
    }

    private void updateClearIcon() {
        // Empty or null text gives no end drawable, which hides the icon and also turns off the
        // tap check in onTouchEvent.
        Drawable end = getText() != null && getText().length() > 0 ? clearIcon : null;
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, end, null);
    }

    public void setListener(OnClearListener listener) {
        this.listener = listener;
    }

    /**
     * Empties the field and tells the listener, as a tap on the clear button does.
     */
    public void clear() {
        // Setting empty text fires the watcher, so the icon disappears before the listener runs.
        setText("");
        if (listener != null) {
            listener.onClear();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 of the relative drawables is the end slot, which sits on the left in
        // right-to-left layouts.
        Drawable end = getCompoundDrawablesRelative()[2];
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        // Only the finger release counts, and only within the icon's width from the end edge
        // inside the padding. With width 400, right padding 16 and a 48 px icon, a left-to-right
        // field clears for x at or above 336.
        if (end != null && event.getAction() == MotionEvent.ACTION_UP
                && (rtl ? event.getX() <= getPaddingLeft() + end.getIntrinsicWidth()
                        : event.getX() >= getWidth() - getPaddingRight() - end.getIntrinsicWidth())) {
            clear();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
