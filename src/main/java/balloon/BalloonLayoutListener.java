/*
 * Places one balloon after it has been laid out and starts its flight. Placement needs the view's
 * measured width and height, so it waits for a global layout and then passes random horizontal
 * drift and the vertical distance to BalloonAnimator.
 */
package balloon;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.valtevel.brasarex.utils.ContextUtils;

import java.security.SecureRandom;
import java.util.Random;

class BalloonLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ImageView view;
    final int groupWidth;
    final int baseY;
    final ViewGroup group;

    BalloonLayoutListener(ImageView view, int groupWidth, int baseY, ViewGroup group) {
        this.view = view;
        this.groupWidth = groupWidth;
        this.baseY = baseY;
        this.group = group;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so each balloon is positioned and animated only once, however many layout
        // passes follow.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        Random random = new SecureRandom();
        //horizontal start and end offsets, random values between -150dp and 150dp
        int fromX = random.nextInt(300) - 150;
        int toX = random.nextInt(300) - 150;
        //balloon to be horizontally centered in the group
        int initialX = (groupWidth / 2) - (view.getWidth() / 2);
        view.setX(initialX);
        //balloon to start 15dp below baseY
        int initialY = baseY + ContextUtils.dpToPx(15);
        view.setY(initialY);

        // Moves the balloon until its bottom edge reaches the container top: with baseY 400, 15dp
        // as 45 px and height 100, the result is -545.
        int finalYAbsolute = -(baseY + ContextUtils.dpToPx(15) + view.getHeight());

        BalloonAnimator.animate(view, fromX, toX, 0, finalYAbsolute, new BalloonAnimationListener(this));
    }
}
