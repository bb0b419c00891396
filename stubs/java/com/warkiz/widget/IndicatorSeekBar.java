/*
 * Stand-in for IndicatorSeekBar (com.warkiz.widget, the indicator seek bar library vendored by the
 * app, which no registry serves): a platform SeekBar between a min and a max, built through its
 * Builder and reporting moves to an OnSeekChangeListener. Only the members the app calls.
 */
package com.warkiz.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.SeekBar;

public class IndicatorSeekBar extends SeekBar {
    private int min = 0;

    public IndicatorSeekBar(Context context) {
        super(context);
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SeekParams params = new SeekParams(IndicatorSeekBar.this);
                params.progress = progress + min;
                params.fromUser = fromUser;
                listener.onSeeking(params);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }

    public static class Builder {
        private final Context context;
        private float max = 100;
        private float min = 0;
        private int thumbColor;
        private int trackProgressColor;
        private int indicatorColor;

        Builder(Context context) {
            this.context = context;
        }

        public Builder max(float max) {
            this.max = max;
            return this;
        }

        public Builder min(float min) {
            this.min = min;
            return this;
        }

        public Builder thumbColor(int color) {
            this.thumbColor = color;
            return this;
        }

        public Builder trackProgressColor(int color) {
            this.trackProgressColor = color;
            return this;
        }

        public Builder indicatorColor(int color) {
            this.indicatorColor = color;
            return this;
        }

        /** The bar runs over the whole numbers from min to max. */
        public IndicatorSeekBar build() {
            IndicatorSeekBar bar = new IndicatorSeekBar(context);
            // Bounds are rounded here, so min 0.5 and max 2.5 give 1 to 3 (SeekBar max 2); the
            // library keeps fractional progress.
            bar.min = Math.round(min);
            bar.setMax(Math.max(0, Math.round(max) - bar.min));
            bar.setThumbTintList(ColorStateList.valueOf(thumbColor));
            bar.setProgressTintList(ColorStateList.valueOf(trackProgressColor));
            // The indicator colour only tints the secondary progress; no indicator is drawn above
            // the thumb as the library does.
            bar.setSecondaryProgressTintList(ColorStateList.valueOf(indicatorColor));
            return bar;
        }
    }
}
