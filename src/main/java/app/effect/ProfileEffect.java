/*
 * Copies the Builder's settings into final fields and, on start, runs a 0-to-1 ValueAnimator whose
 * eased fraction is mapped to one of steps plus one evenly spaced values from start to end. Every
 * frame rewrites the text view's text.
 */
package app.effect;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

/**
 * Counts a number up (or down) in a text view: from the start value to the end value over the
 * duration, in the given number of steps. The style picks the easing: 0 linear, 1 accelerating,
 * 2 decelerating, 3 accelerating then decelerating.
 */
public class ProfileEffect {
    private final TextView view;
    private final int style;
    private final long duration;
    private final int steps;
    private final int startValue;
    private final int endValue;

    private ProfileEffect(Builder builder) {
        this.view = builder.view;
        this.style = builder.style;
        this.duration = builder.duration;
        // Steps below 1 become 1, so the listener never divides by zero. With 1 step the text
        // stays at the start value until the fraction reaches 1, then shows the end value.
        this.steps = Math.max(1, builder.steps);
        this.startValue = builder.startValue;
        this.endValue = builder.endValue;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void start() {
        // Shows the start value at once, before the first frame arrives.
        view.setText(String.valueOf(startValue));
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        // Any style other than 1, 2 or 3, including the default 0, gets linear easing.
        animator.setInterpolator(style == 1 ? new AccelerateInterpolator()
                : style == 2 ? new DecelerateInterpolator()
                : style == 3 ? new AccelerateDecelerateInterpolator() : new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            // The fraction is cut to whole steps, so the text changes `steps` times.
            int step = (int) Math.floor(animation.getAnimatedFraction() * steps);
            // Multiplying before the integer division keeps each step exact: start 0, end 100,
            // steps 4, fraction 0.6 gives step 2 and 50. Truncation goes toward zero, so a
            // downward count from 10 to 0 in 3 steps shows 10, 7, 4, 0. At fraction 1, step equals
            // steps and the end value is shown exactly.
            view.setText(String.valueOf(startValue + (endValue - startValue) * step / steps));
        });
        animator.start();
    }

    public static class Builder {
        private TextView view;
        private int style;
        private long duration;
        /**
         * The default of 1 step makes the text jump straight from start to end.
         */
        private int steps = 1;
        private int startValue;
        private int endValue;

        public Builder setView(TextView view) {
            this.view = view;
            return this;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setSteps(int steps) {
            this.steps = steps;
            return this;
        }

        public Builder setStartValue(int startValue) {
            this.startValue = startValue;
            return this;
        }

        public Builder setEndValue(int endValue) {
            this.endValue = endValue;
            return this;
        }

        public ProfileEffect build() {
            return new ProfileEffect(this);
        }
    }
}
