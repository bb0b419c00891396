/*
 * Stand-in for the IndicatorSeekBar library's container (see IndicatorSeekBar): it holds the bar
 * attached to it.
 */
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class IndicatorStayLayout extends LinearLayout {
    public IndicatorStayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachTo(IndicatorSeekBar seekBar) {
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
