/*
 * Draws a decorative pulse made of three stacked circles that rotate and breathe. setupCircles
 * inflates the layout and adds three full-size, centered circle layouts into circleContainer, each
 * more transparent than the last. After 100 ms it hands each circle to setAnimation. setAnimation
 * gives every circle its own random scale range and duration, so the three drift out of sync.
 */
package com.valtevel.brasarex.customviews;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.utils.CommonUtils;

import app.binding.PulseViewBinding;

public class PulseView extends RelativeLayout {
    private PulseViewBinding binding;

    public PulseView(Context context) {
        super(context);

        this.setupCircles();
    }

    private void setupCircles() {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.binding = PulseViewBinding.inflate(inflater, this, true);

        // Integer division gives alphas of 255, 127 and 85.
        for (int i = 0; i < 3; i++) {
            final LinearLayout circle = new LinearLayout(this.getContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            circle.setLayoutParams(params);
            circle.setOrientation(LinearLayout.HORIZONTAL);
            circle.setBackgroundResource(R.drawable.circle_audio_animation);

            // Each further circle is more transparent
            circle.getBackground().setAlpha(255 / (i + 1));

            this.binding.circleContainer.addView(circle);

            // A Handler built without a Looper posts to the looper of the thread that constructs
            // the view; each animation starts 100 ms after setup.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    setAnimation(circle);
                }
            }, 100);
        }
    }

    /**
     * pulse and newScale each fall in [0, 0.25), because a random value in [0, 0.5) is multiplied
     * by 0.5; a draw of 0.6 gives scale 0.3 and pulse 0.15, so X shrinks to 0.85. X runs from 1 -
     * pulse to 1 and Y from 1 to 1 - newScale, around the center, over 2000 to 2500 ms and
     * reversing forever.
     */
    public void setAnimation(View view) {
        float minScale = 0.5f;
        float scale = CommonUtils.random.nextFloat() * minScale + 0;
        float pulse = minScale * scale;
        scale = CommonUtils.random.nextFloat() * minScale + 0;
        float newScale = minScale * scale;
        long animationDuration = (long) (CommonUtils.random.nextDouble() * 500) + 2000;

        RotateAnimation rotation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(4000);
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setRepeatMode(Animation.REVERSE);
        view.setAnimation(rotation);

        ScaleAnimation scaleAnimation = new ScaleAnimation(1 - pulse, (float) (1),(float) (1), 1 - newScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        scaleAnimation.setDuration(animationDuration);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);

        // true makes the scale and the 4000 ms rotation share a single interpolator.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(scaleAnimation);
        set.addAnimation(rotation);
        view.startAnimation(set);
    }

}
