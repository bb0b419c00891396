/*
 * Adds twenty balloon image views to a container and sends each one upward on a staggered
 * three-second translation. addBalloons creates the views and registers a BalloonLayoutListener on
 * each. Once a view is laid out, that listener calls animate, and a BalloonAnimationListener
 * removes the view at the end. The static staggerIndex is shared by every call, so start delays
 * carry on from the previous balloon.
 */
package balloon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.utils.ContextUtils;

public abstract class BalloonAnimator {

    /**
     * Balloon drawables used in turn; addBalloons wraps its index after 5, so it relies on exactly
     * these six entries.
     */
    private static int[] icons = new int[]{
            R.drawable.profile_icon_balloon_0,
            R.drawable.profile_icon_balloon_1,
            R.drawable.profile_icon_balloon_2,
            R.drawable.profile_icon_balloon_3,
            R.drawable.profile_icon_balloon_4,
            R.drawable.profile_icon_balloon_5
    };
    /**
     * Shared across all balloons and calls; it cycles 0 to 18, giving start offsets from 0 to 2700
     * ms.
     */
    private static int staggerIndex = 0;

    static void animate(View view, int initialX, int finalX, int initialY, int finalY, Animation.AnimationListener listener) {
        animateBalloon(view, initialX, finalX, initialY, finalY, listener);
    }

    private static void animateBalloon(View view, int initialX, int finalX, int initialY, int finalY, Animation.AnimationListener listener) {
        // Only the horizontal values are converted from dp; the vertical values already arrive in
        // pixels from BalloonLayoutListener.
        TranslateAnimation translateAnimation = new TranslateAnimation(ContextUtils.dpToPx(initialX), ContextUtils.dpToPx(finalX), initialY, finalY);
        translateAnimation.setDuration(3000);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        translateAnimation.setFillAfter(true);
        translateAnimation.setStartOffset(staggerIndex * 150);

        // Example: the balloon read at index 18 waits 18 * 150 = 2700 ms, then the increment
        // reaches 19 and resets to 0.
        if (++staggerIndex == 19) {
            staggerIndex = 0;
        }
        translateAnimation.setAnimationListener(listener);
        translateAnimation.setRepeatCount(0);
        view.startAnimation(translateAnimation);
    }

    public static void addBalloons(ViewGroup balloonContainer, int receiptWidth, int receiptMinY) {
        Context context = balloonContainer.getContext();

        int i = 0;
        // Twenty balloons share the six icons: i wraps to 0 after 5, so the icons run 0-5 three
        // times, then 0 and 1.
        for (int j = 0; j < 20; j++) {
            if (i > 5) {
                i = 0;
            }
            ImageView balloonView = createBalloonView(context, icons[i]);
            balloonView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new BalloonLayoutListener(balloonView, receiptWidth, receiptMinY, balloonContainer));
            i++;
            balloonContainer.addView(balloonView, balloonContainer.getChildCount());
        }
    }

    private static ImageView createBalloonView(Context context, int balloonIcon) {
        ImageView balloonView = new ImageView(context);
        balloonView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        balloonView.setImageDrawable(context.getResources().getDrawable(balloonIcon));
        return balloonView;
    }
}
